package melrotra.item;

import java.util.ArrayList;
import java.util.List;

import melrotra.item.matrix.Matrix;
import melrotra.item.type.ItemType;

/**
 * A presentation: matrices of the project shown together
 */
public class Presentation extends Item {
	private List<Matrix> matrices;

	public Presentation(NameAndPackage namePackage, List<Matrix> matrices) {
		super(namePackage);
		this.matrices = new ArrayList<Matrix>(matrices);
	}

	@Override
	public ItemType getItemType() {
		return ItemType.PRESENTATION;
	}

	/** The matrices of the presentation, in their order */
	public List<Matrix> getMatrices() {
		return matrices;
	}

	@Override
	public List<Item> getUsedItems() {
		return new ArrayList<Item>(matrices);
	}
}

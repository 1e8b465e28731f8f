/*
 * Identifies a diagram box by its item type and its name with package. Keys order by type first
 * and then by name, so they can serve as keys of both a TreeMap and a HashMap.
 */
package melrotra.gui.diagram;

import melrotra.item.NameAndPackage;
import melrotra.item.type.ItemType;

/**
 * Identifies an item of the diagram by its type and its name
 */
public class DiagramKey implements Comparable<DiagramKey> {
  private NameAndPackage namePackage;
  private ItemType type;

  public DiagramKey(NameAndPackage namePackage, ItemType type) {
    this.namePackage = namePackage;
    this.type = type;
  }

  public NameAndPackage getNamePackage() {
    return namePackage;
  }

  public ItemType getType() {
    return type;
  }

  public int compareTo(DiagramKey other) {
    // Because the type decides first, all keys of one type sort together before their names are
    // compared.
    int result = type.compareTo(other.type);
    return result != 0 ? result : namePackage.compareTo(other.namePackage);
  }

  @Override
  public boolean equals(Object obj) {
    // Equality is defined through compareTo, so it agrees with the ordering that sorted maps use.
    return obj instanceof DiagramKey && compareTo((DiagramKey) obj) == 0;
  }

  @Override
  public int hashCode() {
    return type.hashCode() * 31 + namePackage.hashCode();
  }
}

package melrotra.gui.editor.script.syntax;

/**
 * A part of the text to colour: from its first offset to its end offset (excluded)
 */
public class Range
{
	private int from;
	private int to;
	private RangeType type;

	public Range(int from, int to, RangeType type)
	{
		this.from = from;
		this.to = to;
		this.type = type;
	}

	public int getFrom()
	{
		return from;
	}

	/**
	 * Returns the end offset, excluded.
	 * 
	 * @return end offset
	 */
	public int getTo()
	{
		return to;
	}

	public RangeType getType()
	{
		return type;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Range))
		{
			return false;
		}
		Range other = (Range) obj;
		return from == other.from && to == other.to && type == other.type;
	}

	@Override
	public int hashCode()
	{
		return (from * 31 + to) * 31 + type.hashCode();
	}
}

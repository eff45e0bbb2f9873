/*
 * Immutable pairing of an int id with a label, both set once in the constructor.
 */
package model;

public class IdLabel
{
	private final int id;
	private final String label;
	
	public IdLabel(final int id, final String label)
	{
		this.id = id;
		this.label = label;
	}
	
	public int getId() { return id; }
	public String getLabel() { return label; }
}

/*
 * Adds a drawable icon id and a title string to an entry. Both are set once in the constructor and
 * only read afterward.
 */
package app.style;

public class DashboardItem extends DashboardEntry
{
	private int icon;
	private String title;
	
	public DashboardItem(DashboardType type, int icon, String title)
	{
		super(type);
		this.icon = icon;
		this.title = title;
	}
	
	public int getIcon() { return icon; }
	public String getTitle() { return title; }
}

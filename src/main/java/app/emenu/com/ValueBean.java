/*
 * Mutable holder for a title and a text string, both empty until set.
 */
package app.emenu.com;

public class ValueBean {
	private String title="";
	private String text = "";

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public void setTitle(String s) {
		title = s;
	}

	public void setText(String s) {
		text = s;
	}
}

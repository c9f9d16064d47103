/*
 * Holds the app's custom messaging permission name as a string constant.
 */
package creatives.com.customcropping;

public final class Manifest 
{
	public static final class permission 
	{
		public static final String C2D_MESSAGE = "com.creative.graffiti.photo.editor.text.permission.C2D_MESSAGE";
	}
}

package config;

/**
 * An image in the app's assets, with its size in pixels (0 when unknown).
 */
public class ImageRef {

	private String path;
	/**
	 * Zero means the size is unknown, so check for it before dividing by width or height.
	 */
	private int width;
	private int height;

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }
	public int getHeight() { return height; }
	public void setHeight(int height) { this.height = height; }
}

package img;

import java.net.URL;

/**
 * Finds the game's images, which lie in this package's folder of the class path.
 */
public final class ResourceLoader {
	
	@SuppressWarnings("unused")
	private ResourceLoader() {}
	
	/**
	 * @param path the image's path under the img folder, e.g. "sea/sea_30.png"
	 * @return the image's address, or null if there is no such image
	 */
	public static URL getImage(String path) {
		// A path without a leading slash is looked up under this class's package folder, img.
		return ResourceLoader.class.getResource(path);
	}
}

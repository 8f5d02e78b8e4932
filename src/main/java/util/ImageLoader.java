package util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.ImageIcon;

public class ImageLoader {     
    
    public static Image loadImage(final String imageName) {

	// loader may be null; then the system class loader is used
	final ClassLoader loader = ImageLoader.class.getClassLoader();
	Image image = null;

	// Run privileged so the resource can be read where a security manager restricts class loaders.
	InputStream stream = AccessController
		    .doPrivileged(new PrivilegedAction<InputStream>() {
			public InputStream run() {
			    if (loader != null) {
				return loader.getResourceAsStream(imageName);
			    } else {
				return ClassLoader
					.getSystemResourceAsStream(imageName);
			    }
			}
		    });

	if (stream != null) {
	    // The stream is closed when the image is read, or the read fails.
	    try (stream) {
		int blockSize = 256;
		byte[] imageData = new byte[blockSize];
		// read the whole stream, doubling the buffer whenever it fills up
		for (int offset = 0, len = 0; (len = stream.read(imageData,
			offset, imageData.length - offset)) > 0; offset += len) {
		    // A read that fills the rest of the buffer doubles it before the next read, e.g. 256
		    // bytes become 512.
		    if (len == imageData.length - offset) {
			byte[] newData = new byte[imageData.length * 2];
			System.arraycopy(imageData, 0, newData, 0,
				imageData.length);
			imageData = newData;
		    }
		}
		image = Toolkit.getDefaultToolkit().createImage(imageData);
	    } catch (IOException e) {
		// A read failure returns null, as a missing resource does.
		return image;
	    }
	}

	return image;
    }
    
  
    
    public static ImageIcon getIcon(String imageName){
	return new ImageIcon(loadImage(imageName));
    }
    
   
    
}

package jp.syrebex.and;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files out of the app's assets.
 */
public class MyFileIO {

	AssetManager assets;

	public MyFileIO(AssetManager assets) {
		this.assets = assets;
	}

	/** Opens the asset at the path, relative to the assets folder. */
	public InputStream readAsset(String fileName) throws IOException {
		return assets.open(fileName);
	}
}

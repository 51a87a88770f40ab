/*
 * Builds a DesignPackInfo for a named pack: the pack called Default gets built-in color and font
 * lists with fonts taken from app assets, and any other pack is read from an XML file named after
 * it in the app's private design pack directory. The pull parser walks that XML once, copying
 * colors, fonts and the asset flag into the info and using one FramePackBuilder per image element
 * to collect frame files and timing. On each closing image tag the built frame source goes to the
 * static image list when its type is static, and to the animated image list otherwise.
 */
package com.telridex.murtastic;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DesignPackLoader {

	private Context context;
	/**
	 * Replaced on every load call; applyDefaults and parseXml write into it, so they run only
	 * after load has created it.
	 */
	private DesignPackInfo settings;
	
	public DesignPackLoader(Context context){
		this.context = context;
	}
	
	/**
	 * Gives the Default pack its color and font lists as comma-separated strings and marks its
	 * fonts as bundled assets.
	 */
	private void applyDefaults(){
		settings.colors = "FFFF66,FFCC00,EB9F22,D85427,CEEBFB,A3D6F5,66A7C5,4789B0,ffb6da,ff83c1,ff4fa7,ff1d8e,cce5cc,99cc99,4ca64c,008000,ffcccc,ff9999,ff6666,ff3232,FFFFFF,999999,666666,000000";
		settings.fonts = "amaticbold,architectsdaughter,blackjack,cac_champagne,DJGROSS,EraserRegular,Pacifico,Roboto-BlackItalic,Roboto-Regular,ostrich-bold,CaviarDreams";
		settings.createFromAsset = true;
	}
	
	private void parseXml(XmlPullParser parser) throws IOException, XmlPullParserException{
		int eventType = parser.getEventType();
		FramePackBuilder builder = null;
		// nextText consumes an element's text and leaves the parser on that element's end tag, so
		// the next call at the bottom of the loop moves past it.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String tag = null;
			switch (eventType) {
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					if (tag.equals("colors")){
						settings.colors = parser.nextText();
					} else if (tag.equals("imageId")){
						// An imageId tag starts a new builder; the size, files, type, speed, pause
						// and imagepreview tags after it apply to that builder until the closing
						// image tag. Each image is set non-looping, touch-enabled and tagged with
						// the pack name.
						builder = new FramePackBuilder(context);
						builder.setName(parser.nextText());
						builder.setLoop(false).setTouchEnabled(true);
						builder.setTag(settings.name);
					} else if (tag.equals("fonts")) {
						settings.fonts = parser.nextText();
					} else if (tag.equals("createFromAsset")) {
						settings.createFromAsset = Boolean.parseBoolean(parser.nextText());
					} else if (tag.equals("size")) {
						builder.setDivisor(Integer.parseInt(parser.nextText()));
					} else if (tag.equals("files")) {
						String[] fileNames = DisplayUtils.splitCsv(parser.nextText());
						for (String file : fileNames){
							// File names are prefixed with the pack name, so file a.png in pack
							// Foo is read as Foo/a.png under the pack directory.
							builder.addFile(settings.name + "/" + file);
						}
					} else if (tag.equals("type")) {
						builder.setType(parser.nextText());
					} else if (tag.equals("speed")) {
						builder.setSpeed(Integer.parseInt(parser.nextText()));
					} else if (tag.equals("pause")) {
						builder.setPause(Integer.parseInt(parser.nextText()));
					} else if (tag.equals("imagepreview")) {
						builder.setPreviewIndex(Integer.parseInt(parser.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();
					// Build runs only on the closing image tag, so each image element yields one
					// frame source.
					if (tag.equals("image")) {
						String type = builder.getType();
						if (type.equals("static")){
							settings.staticImages.add(builder.build());
						} else {
							settings.images.add(builder.build());
						}
					}
					break;
			}
			eventType = parser.next();
		}		
	}
	
	private File getDesignPackDir(){
		return context.getDir("designPackDir", Context.MODE_PRIVATE);
	}
	
	private void loadFromFile(String packName){
		File settingsPath = getDesignPackDir();
		File settingsFile = new File(settingsPath, packName + ".xml");
		try (BufferedInputStream stream = new BufferedInputStream(new FileInputStream(settingsFile))) {
			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
			XmlPullParser parser = xmlFactoryObject.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(stream, null);

			parseXml(parser);			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public DesignPackInfo load(String packName){
		settings = new DesignPackInfo();
		settings.name = packName;
		// The name is compared exactly and case-sensitively; any other name, including one with no
		// matching file, goes to loadFromFile.
		if (settings.name.equals("Default")){
			applyDefaults();
		} else {
			loadFromFile(packName);
		}
		return settings;
	}
	
}

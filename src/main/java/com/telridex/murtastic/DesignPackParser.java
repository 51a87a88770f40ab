package com.telridex.murtastic;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads design pack XML from the app's private designPackDir and builds a FrameSource for one
 * image entry.
 */
public class DesignPackParser {
	private Context context;
	private XmlPullParser parser;
	private BufferedInputStream in;
	
	public DesignPackParser(Context context) {
		this.context = context;
	}
	
	private File getDesignPackDir() {
    	return context.getDir("designPackDir", Context.MODE_PRIVATE);
    }
	
	/**
	 * A missing or unreadable pack file is thrown on, so loadDesign never reads without input.
	 */
	private void openParser(String tag) throws IOException, XmlPullParserException {
		File designPackDir = getDesignPackDir();
		String fileName = tag + ".xml";
		File designPackFile = new File(designPackDir, fileName);
    	try {
			parser = XmlPullParserFactory.newInstance().newPullParser();
			in = new BufferedInputStream(new FileInputStream(designPackFile));
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

	}


	/**
	 * animated turns looping on; otherwise the image takes touches. Child tags count only after the
	 * entry's imageId matches, so imageId must come before files, type, size, speed, pause and
	 * imagepreview. Parsing stops at the closing image tag of the matched entry. If nothing
	 * matches, the builder has only the tag, name and direction.
	 */
	public FrameSource loadDesign(
		String tag,
		String imageId,
		boolean animated
	) throws IOException, XmlPullParserException {
		openParser(tag);
		int eventType = parser.getEventType();
		boolean found = false;
		boolean done = false;
		FramePackBuilder builder = new FramePackBuilder(context);
		builder.setLoop(animated).setTouchEnabled(!animated);
		builder.setTag(tag);
		builder.setName(imageId);
		while (eventType != XmlPullParser.END_DOCUMENT && done == false){
			String name = null;
			String imageIdHolder = null;
			switch (eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equals("imageId")){
					imageIdHolder = parser.nextText();
					if(imageIdHolder.equals(imageId)) {
						found = true;
					}
				} else if(name.equals("files") && found)	{
					String[] fileNames = DisplayUtils.splitCsv(parser.nextText());
					for(String filename: fileNames) {
						// File names are relative to the pack, so a.png in pack x becomes x/a.png.
						filename = tag + "/" + filename;
						builder.addFile(filename);
					}
				} else if(name.equals("type") && found) {
					builder.setType(parser.nextText());
				} else if(name.equals("size") && found) {
					builder.setDivisor(Integer.parseInt(parser.nextText()));
				} else if(name.equals("speed") && found) {
					builder.setSpeed(Integer.parseInt(parser.nextText()));
				} else if(name.equals("pause") && found) {
					builder.setPause(Integer.parseInt(parser.nextText()));
				} else if(name.equals("imagepreview") && found) {
					builder.setPreviewIndex(Integer.parseInt(parser.nextText()));
				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				if (name.equals("image") && found) {
					done = true;
					// This break only leaves the switch; done ends the loop after next() runs once
					// more.
					break;
				}
			}
			eventType = parser.next();
		}
		FrameSource fs = builder.build();
		in.close();
		return fs;
	}
}

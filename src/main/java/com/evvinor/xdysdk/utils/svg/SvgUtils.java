/*
 * Edits SVG markup as plain strings. It appends freehand strokes as path elements with increasing
 * ids, reads width and height attributes, inserts a <g> group after the root's xlink namespace
 * declaration, and checks image extensions. appendBrushPath takes its id from getNextBrushId and
 * its scale factors through the static context, which must be set first.
 */
package com.evvinor.xdysdk.utils.svg;

import android.content.Context;

import com.evvinor.xdysdk.utils.PreferenceUtils2;

import java.util.List;

public class SvgUtils {

	public static Context context;

	/**
	 * Reopens the last group and appends one path. xList and yList are sorted in place for the
	 * bounds and must be non-empty. sxList and syList hold the points after the start (oldx,
	 * oldy), paired by index. A null doc gives "".
	 */
	public static String appendBrushPath(String doc, List xList, List yList, List sxList, List syList, float oldx,
			float oldy) {

		String str = "";
		if (doc != null) {
			if (doc.contains("</g></svg>")) {
				str = doc.split("</g></svg>")[0];
			} else if (doc.contains("<g/></svg>")) {
				str = doc.split("<g/></svg>")[0] + "<g>";
			} else {
				str = doc;
			}

			int next = getNextBrushId(str);
			java.util.Collections.sort(xList);
			java.util.Collections.sort(yList);
			// Every coordinate is multiplied by these factors (default argument 1.0); e.g. xList
			// [5, 2, 9] with widScale 2 gives xmin 4.0 and xmax 18.0.
			float widScale = PreferenceUtils2.getFloat(context, "widScale", 1.0f);
			float heScale = PreferenceUtils2.getFloat(context, "heScale", 1.0f);

			str += "<path id=\"brush_round_" + next + "\" " + "xmin=\"" + Float.valueOf((Float) xList.get(0)) * widScale
					+ "\" " + "ymin=\"" + Float.valueOf((Float) yList.get(0)) * heScale + "\" " + "xmax=\""
					+ Float.valueOf((Float) xList.get(xList.size() - 1)) * widScale + "\" " + "ymax=\""
					+ Float.valueOf((Float) yList.get(yList.size() - 1)) * heScale + "\" " + "stroke=\"#0000ff\" "
					+ "stroke-width=\"2\" " + "stroke-opacity=\"1\" " + "d=\"M " + oldx * widScale + "," + oldy * heScale;
			// The returned text ends after the last point, with the d attribute, path, group and
			// svg still open.
			for (int i = 0; i < sxList.size(); i++) {
				str += " L " + Float.valueOf((Float) sxList.get(i)) * widScale + "," + Float.valueOf((Float) syList.get(i))
						* heScale;
			}
		}
		return str;
	}

	/**
	 * Matches only all-upper or all-lower spellings, so "Png" gives false. A null argument throws
	 * NullPointerException.
	 */
	public static boolean isImageFormat(String fileExt) {
		boolean ret = false;
		if (fileExt.equals("PNG") || fileExt.equals("BMP") || fileExt.equals("JPG") || fileExt.equals("GIF")
				|| fileExt.equals("JPEG") || fileExt.equals("png") || fileExt.equals("bmp") || fileExt.equals("jpg")
				|| fileExt.equals("gif") || fileExt.equals("jpeg")) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Adds "<g>" after the xlink declaration's ">" when no "<g>" exists. A document without that
	 * exact text is returned unchanged, and null becomes "".
	 */
	public static String wrapWithGroup(String doc) {

		if (doc != null) {
			if (!doc.contains("<g>")) {
				doc = doc.replace("xmlns:xlink=\"http://www.w3.org/1999/xlink\">",
						"xmlns:xlink=\"http://www.w3.org/1999/xlink\"><g>");
			}
		} else {
			doc = "";
		}
		return doc;
	}

	/**
	 * Returns 0 when no brush path exists, otherwise one more than the id of the last one in the
	 * text; e.g. a last id of 4 gives 5.
	 */
	public static int getNextBrushId(String doc) {

		int ret = 0;
		if (doc != null) {
			if (doc.contains("path id=\"brush_round_")) {

				// 21 is the length of the prefix: the digits after the last prefix, up to the quote,
				// are parsed. A non-number throws NumberFormatException.
				int begin = doc.lastIndexOf("path id=\"brush_round_") + 21;
				String str = doc.substring(begin, doc.indexOf("\"", begin));
				int id = Integer.parseInt(str);
				ret = ++id;
			}
		}
		return ret;
	}

	/**
	 * Reads the first width="..." value, e.g. <svg width="800" gives 800.0. An empty string gives
	 * -1; null or an unparsable value gives -2.
	 */
	public static float getWidth(String doc) {
		float ret = -2;
		try {
			int begin = doc.indexOf("width=\"") + 7;
			int end = doc.indexOf("\"", begin);
			if (doc.length() != 0) {
				String str = doc.substring(begin, end);
				ret = Float.parseFloat(str);
			} else {
				ret = -1;
			}
		} catch (Exception e) {

		}

		return ret;
	}

	/**
	 * Same scheme as getWidth, with the 8-character height=" prefix.
	 */
	public static float getHeight(String doc) {
		float ret = -2;
		try {
			int begin = doc.indexOf("height=\"") + 8;
			int end = doc.indexOf("\"", begin);
			if (doc.length() != 0) {
				String str = doc.substring(begin, end);
				ret = Float.parseFloat(str);
			} else {
				ret = -1;
			}
		} catch (Exception e) {

		}
		return ret;
	}

	/**
	 * Like wrapWithGroup, but an empty "<g/>" also counts as present.
	 */
	public static String wrapWithGroupIfMissing(String doc) {

		if (doc != null) {
			if (!doc.contains("<g>") && !doc.contains("<g/>")) {
				doc = doc.replace("xmlns:xlink=\"http://www.w3.org/1999/xlink\">",
						"xmlns:xlink=\"http://www.w3.org/1999/xlink\"><g>");
			}
		} else {
			doc = "";
		}
		return doc;
	}

}

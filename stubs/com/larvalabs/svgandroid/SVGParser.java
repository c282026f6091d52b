/*
 * Stand-in for svg-android (com.larvalabs.svgandroid, no registry serves it): reads SVG text (the
 * classroom's whiteboard and document notes) and records it into a Picture. Handles svg (width,
 * height, viewBox), g, path, line, polyline, polygon, rect, circle, ellipse and text; the
 * presentation attributes and style="" for fill, stroke, stroke-width, opacities, line caps/joins,
 * font-size and text-anchor; and transform. Path arcs are drawn as straight lines to their end point.
 */
package com.larvalabs.svgandroid;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

public class SVGParser {
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");
    private static final Pattern TRANSFORM = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)");
    private static final String[] STYLE_KEYS = {"fill", "stroke", "stroke-width", "fill-opacity", "stroke-opacity",
            "stroke-linecap", "stroke-linejoin", "font-size", "text-anchor"};

    public static SVG getSVGFromString(String svgData) throws SVGParseException {
        try {
            Picture picture = new Picture();
            Handler handler = new Handler(picture);
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(svgData)), handler);
            handler.finish();
            return new SVG(picture);
        } catch (Exception e) {
            throw new SVGParseException("Could not parse SVG", e);
        }
    }

    private static class Handler extends DefaultHandler {
        private final Picture picture;
        private Canvas canvas;
        /** Inherited style of each open element; its "opacity" entry is the product of the open elements' opacities. */
        private final ArrayDeque<Map<String, String>> styles = new ArrayDeque<>();
        private final ArrayDeque<Boolean> saved = new ArrayDeque<>();
        private StringBuilder text;
        private Attributes textAttributes;

        Handler(Picture picture) {
            this.picture = picture;
            Map<String, String> root = new HashMap<>();
            root.put("fill", "#000000");
            root.put("stroke", "none");
            root.put("opacity", "1");
            styles.push(root);
        }

        void finish() {
            if (canvas != null) {
                picture.endRecording();
                canvas = null;
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            String name = localName != null && localName.length() > 0 ? localName : qName;
            Map<String, String> style = new HashMap<>(styles.peek());
            for (String key : STYLE_KEYS) {
                if (atts.getValue(key) != null) {
                    style.put(key, atts.getValue(key).trim());
                }
            }
            float opacity = number(style.get("opacity"), 1);
            String css = atts.getValue("style");
            if (css != null) {
                for (String decl : css.split(";")) {
                    int colon = decl.indexOf(':');
                    if (colon > 0) {
                        String key = decl.substring(0, colon).trim();
                        String value = decl.substring(colon + 1).trim();
                        if (key.equals("opacity")) {
                            opacity *= number(value, 1);
                        } else {
                            style.put(key, value);
                        }
                    }
                }
            }
            if (atts.getValue("opacity") != null) {
                opacity *= number(atts.getValue("opacity"), 1);
            }
            style.put("opacity", String.valueOf(opacity));
            styles.push(style);

            if (name.equals("svg") && canvas == null) {
                startPicture(atts);
            }
            boolean save = canvas != null && atts.getValue("transform") != null;
            if (save) {
                canvas.save();
                canvas.concat(transform(atts.getValue("transform")));
            }
            saved.push(save);
            if (canvas == null) {
                return;
            }
            switch (name) {
                case "path":
                    draw(path(atts.getValue("d")), style);
                    break;
                case "line": {
                    Path p = new Path();
                    p.moveTo(attr(atts, "x1"), attr(atts, "y1"));
                    p.lineTo(attr(atts, "x2"), attr(atts, "y2"));
                    draw(p, style);
                    break;
                }
                case "polyline":
                case "polygon": {
                    List<Float> n = numbers(atts.getValue("points"));
                    Path p = new Path();
                    for (int i = 0; i + 1 < n.size(); i += 2) {
                        if (i == 0) {
                            p.moveTo(n.get(i), n.get(i + 1));
                        } else {
                            p.lineTo(n.get(i), n.get(i + 1));
                        }
                    }
                    if (name.equals("polygon")) {
                        p.close();
                    }
                    draw(p, style);
                    break;
                }
                case "rect": {
                    Path p = new Path();
                    float x = attr(atts, "x");
                    float y = attr(atts, "y");
                    RectF r = new RectF(x, y, x + attr(atts, "width"), y + attr(atts, "height"));
                    float rx = attr(atts, "rx");
                    float ry = atts.getValue("ry") != null ? attr(atts, "ry") : rx;
                    if (rx > 0 || ry > 0) {
                        p.addRoundRect(r, rx, ry, Path.Direction.CW);
                    } else {
                        p.addRect(r, Path.Direction.CW);
                    }
                    draw(p, style);
                    break;
                }
                case "circle": {
                    Path p = new Path();
                    p.addCircle(attr(atts, "cx"), attr(atts, "cy"), attr(atts, "r"), Path.Direction.CW);
                    draw(p, style);
                    break;
                }
                case "ellipse": {
                    float cx = attr(atts, "cx");
                    float cy = attr(atts, "cy");
                    float rx = attr(atts, "rx");
                    float ry = attr(atts, "ry");
                    Path p = new Path();
                    p.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                    draw(p, style);
                    break;
                }
                case "text":
                    text = new StringBuilder();
                    textAttributes = new org.xml.sax.helpers.AttributesImpl(atts);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (text != null) {
                text.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String name = localName != null && localName.length() > 0 ? localName : qName;
            Map<String, String> style = styles.peek();
            if (name.equals("text") && text != null && canvas != null) {
                Paint paint = paint(style.get("fill"), style.get("fill-opacity"), style);
                if (paint != null) {
                    paint.setTextSize(number(style.get("font-size"), 16));
                    String anchor = style.get("text-anchor");
                    paint.setTextAlign("middle".equals(anchor) ? Paint.Align.CENTER
                            : "end".equals(anchor) ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(text.toString().trim(), attr(textAttributes, "x"), attr(textAttributes, "y"), paint);
                }
                text = null;
            }
            if (saved.pop()) {
                canvas.restore();
            }
            styles.pop();
            if (name.equals("svg")) {
                finish();
            }
        }

        private void startPicture(Attributes atts) {
            float width = number(atts.getValue("width"), -1);
            float height = number(atts.getValue("height"), -1);
            List<Float> box = numbers(atts.getValue("viewBox"));
            if (box.size() == 4) {
                if (width < 0) {
                    width = box.get(2);
                }
                if (height < 0) {
                    height = box.get(3);
                }
            }
            canvas = picture.beginRecording((int) Math.ceil(Math.max(width, 0)), (int) Math.ceil(Math.max(height, 0)));
            if (box.size() == 4 && box.get(2) > 0 && box.get(3) > 0) {
                canvas.scale(width / box.get(2), height / box.get(3));
                canvas.translate(-box.get(0), -box.get(1));
            }
        }

        private void draw(Path path, Map<String, String> style) {
            Paint fill = paint(style.get("fill"), style.get("fill-opacity"), style);
            if (fill != null) {
                fill.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, fill);
            }
            Paint stroke = paint(style.get("stroke"), style.get("stroke-opacity"), style);
            if (stroke != null) {
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(number(style.get("stroke-width"), 1));
                String cap = style.get("stroke-linecap");
                stroke.setStrokeCap("round".equals(cap) ? Paint.Cap.ROUND : "square".equals(cap) ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
                String join = style.get("stroke-linejoin");
                stroke.setStrokeJoin("round".equals(join) ? Paint.Join.ROUND : "bevel".equals(join) ? Paint.Join.BEVEL : Paint.Join.MITER);
                canvas.drawPath(path, stroke);
            }
        }

        /** A paint in the given colour, or null for "none" or a colour that cannot be read. */
        private static Paint paint(String color, String colorOpacity, Map<String, String> style) {
            Integer argb = color(color);
            if (argb == null) {
                return null;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float alpha = Color.alpha(argb) / 255f * number(colorOpacity, 1) * number(style.get("opacity"), 1);
            paint.setColor((Math.round(Math.max(0, Math.min(1, alpha)) * 255) << 24) | (argb & 0xFFFFFF));
            return paint;
        }
    }

    static Integer color(String value) {
        if (value == null || value.equals("none") || value.equals("transparent")) {
            return null;
        }
        try {
            if (value.startsWith("#") && value.length() == 4) {
                char r = value.charAt(1);
                char g = value.charAt(2);
                char b = value.charAt(3);
                return Color.parseColor("#" + r + r + g + g + b + b);
            }
            if (value.startsWith("rgb(")) {
                List<Float> n = numbers(value);
                boolean percent = value.contains("%");
                int[] c = new int[3];
                for (int i = 0; i < 3; i++) {
                    c[i] = Math.round(percent ? n.get(i) * 2.55f : n.get(i));
                }
                return Color.rgb(c[0], c[1], c[2]);
            }
            // A gradient fill such as url(#id) makes Color.parseColor throw here, so color gives
            // null and the shape is drawn without that fill or stroke. svg-android instead paints
            // it with the referenced linear or radial gradient, which this stub never reads.
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static float number(String value, float fallback) {
        if (value == null) {
            return fallback;
        }
        Matcher m = NUMBER.matcher(value);
        return m.find() ? Float.parseFloat(m.group()) : fallback;
    }

    private static float attr(Attributes atts, String name) {
        return number(atts.getValue(name), 0);
    }

    static List<Float> numbers(String value) {
        List<Float> list = new ArrayList<>();
        if (value != null) {
            Matcher m = NUMBER.matcher(value);
            while (m.find()) {
                list.add(Float.parseFloat(m.group()));
            }
        }
        return list;
    }

    static Matrix transform(String value) {
        Matrix matrix = new Matrix();
        Matcher m = TRANSFORM.matcher(value);
        while (m.find()) {
            List<Float> n = numbers(m.group(2));
            Matrix step = new Matrix();
            switch (m.group(1)) {
                case "matrix":
                    if (n.size() == 6) {
                        step.setValues(new float[]{n.get(0), n.get(2), n.get(4), n.get(1), n.get(3), n.get(5), 0, 0, 1});
                    }
                    break;
                case "translate":
                    if (n.size() > 0) {
                        step.setTranslate(n.get(0), n.size() > 1 ? n.get(1) : 0);
                    }
                    break;
                case "scale":
                    if (n.size() > 0) {
                        step.setScale(n.get(0), n.size() > 1 ? n.get(1) : n.get(0));
                    }
                    break;
                case "rotate":
                    if (n.size() >= 3) {
                        step.setRotate(n.get(0), n.get(1), n.get(2));
                    } else if (n.size() > 0) {
                        step.setRotate(n.get(0));
                    }
                    break;
                case "skewX":
                    if (n.size() > 0) {
                        step.setSkew((float) Math.tan(Math.toRadians(n.get(0))), 0);
                    }
                    break;
                case "skewY":
                    if (n.size() > 0) {
                        step.setSkew(0, (float) Math.tan(Math.toRadians(n.get(0))));
                    }
                    break;
                default:
                    break;
            }
            matrix.preConcat(step);
        }
        return matrix;
    }

    /** Builds a Path from path data: M L H V C S Q T A Z, absolute (upper case) and relative (lower case). */
    static Path path(String d) {
        Path p = new Path();
        if (d == null) {
            return p;
        }
        int i = 0;
        int len = d.length();
        char cmd = 0;
        float x = 0, y = 0, startX = 0, startY = 0;
        float ctrlX = 0, ctrlY = 0;
        char last = 0;
        List<Float> args = new ArrayList<>();
        while (i < len) {
            char c = d.charAt(i);
            if (Character.isLetter(c) && c != 'e' && c != 'E') {
                cmd = c;
                i++;
                args.clear();
                Matcher m = NUMBER.matcher(d);
                int end = i;
                while (end < len && !(Character.isLetter(d.charAt(end)) && d.charAt(end) != 'e' && d.charAt(end) != 'E')) {
                    end++;
                }
                m.region(i, end);
                while (m.find()) {
                    args.add(Float.parseFloat(m.group()));
                }
                i = end;
            } else {
                i++;
                continue;
            }
            boolean rel = Character.isLowerCase(cmd);
            char up = Character.toUpperCase(cmd);
            int step = up == 'Z' ? 0 : up == 'H' || up == 'V' ? 1 : up == 'M' || up == 'L' || up == 'T' ? 2
                    : up == 'S' || up == 'Q' ? 4 : up == 'C' ? 6 : 7;
            if (step == 0) {
                p.close();
                x = startX;
                y = startY;
                last = up;
                continue;
            }
            for (int k = 0; k + step <= args.size(); k += step) {
                float ox = rel ? x : 0;
                float oy = rel ? y : 0;
                switch (up) {
                    case 'M':
                        x = ox + args.get(k);
                        y = oy + args.get(k + 1);
                        if (k == 0) {
                            p.moveTo(x, y);
                            startX = x;
                            startY = y;
                        } else {
                            p.lineTo(x, y);
                        }
                        break;
                    case 'L':
                        x = ox + args.get(k);
                        y = oy + args.get(k + 1);
                        p.lineTo(x, y);
                        break;
                    case 'H':
                        x = ox + args.get(k);
                        p.lineTo(x, y);
                        break;
                    case 'V':
                        y = oy + args.get(k);
                        p.lineTo(x, y);
                        break;
                    case 'C':
                        p.cubicTo(ox + args.get(k), oy + args.get(k + 1), ox + args.get(k + 2), oy + args.get(k + 3),
                                ox + args.get(k + 4), oy + args.get(k + 5));
                        ctrlX = ox + args.get(k + 2);
                        ctrlY = oy + args.get(k + 3);
                        x = ox + args.get(k + 4);
                        y = oy + args.get(k + 5);
                        break;
                    case 'S': {
                        float c1x = last == 'C' || last == 'S' ? 2 * x - ctrlX : x;
                        float c1y = last == 'C' || last == 'S' ? 2 * y - ctrlY : y;
                        p.cubicTo(c1x, c1y, ox + args.get(k), oy + args.get(k + 1), ox + args.get(k + 2), oy + args.get(k + 3));
                        ctrlX = ox + args.get(k);
                        ctrlY = oy + args.get(k + 1);
                        x = ox + args.get(k + 2);
                        y = oy + args.get(k + 3);
                        break;
                    }
                    case 'Q':
                        ctrlX = ox + args.get(k);
                        ctrlY = oy + args.get(k + 1);
                        x = ox + args.get(k + 2);
                        y = oy + args.get(k + 3);
                        p.quadTo(ctrlX, ctrlY, x, y);
                        break;
                    case 'T':
                        ctrlX = last == 'Q' || last == 'T' ? 2 * x - ctrlX : x;
                        ctrlY = last == 'Q' || last == 'T' ? 2 * y - ctrlY : y;
                        x = ox + args.get(k);
                        y = oy + args.get(k + 1);
                        p.quadTo(ctrlX, ctrlY, x, y);
                        break;
                    default:
                        x = ox + args.get(k + 5);
                        y = oy + args.get(k + 6);
                        p.lineTo(x, y);
                        break;
                }
                last = up;
            }
        }
        return p;
    }
}

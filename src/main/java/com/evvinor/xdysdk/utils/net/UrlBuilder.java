package com.evvinor.xdysdk.utils.net;

import com.evvinor.xdysdk.utils.d.PathUtils;
import com.evvinor.xdysdk.utils.svg.SvgUtils;

import java.util.ArrayList;
import java.util.List;

// 根据url拆分图片信息
public class UrlBuilder {
    // 根据url，图片名字以及index，构建path
    public static String buildPath(String url, String fileName, int index) {
        List<String> pathData2 = new ArrayList<String>();
        List<String> pathData1 = new ArrayList<String>();
        List<String> list3 = new ArrayList<>();
        List<String> urlSuffixList = new ArrayList<>();
        // Only the last dot-separated part of fileName is checked, e.g. "a.b.png" gives "png". A
        // name without dots is checked whole.
        String[] fileNameArray = fileName.split("[.]");
        String[] urlSplitArray = url.split("[.]");
        // Keeps every dot-separated part of the URL except the last, e.g. "h/a/b.png" keeps
        // "h/a/b". A URL without dots keeps nothing.
        for (int i = 0; i < urlSplitArray.length; i++) {
            if (i < (urlSplitArray.length - 1)) {
                urlSuffixList.add(urlSplitArray[i]);
            }
        }

        for (int i = 0; i < fileNameArray.length; i++) {
            pathData1.add(fileNameArray[i]);
        }
        String[] array2 = url.split("/");
        // Keeps every slash-separated part except the final file segment, which the index-based
        // ".jpg" name replaces.
        for (int i = 0; i < array2.length; i++) {
            if (i < (array2.length - 1)) {
                pathData2.add(array2[i]);
            }
        }
        String suffixPath2 = PathUtils.joinWithSlash(pathData2);
        String suffixPath3 = PathUtils.joinWithDot(urlSuffixList);
        String path;
        if (SvgUtils.isImageFormat(pathData1.get(pathData1.size() - 1))) {
            path = suffixPath3 + "." + pathData1.get(pathData1.size() - 1);
        } else {
            path = suffixPath2 + "/" + index + ".jpg";
        }
        return path;
    }
}

/*
 * Builds an image path from a source URL, a file name and an index. If SvgUtils.isImageFormat
 * accepts the file name's last dot-separated part, the result is the URL's dot pieces without the
 * last, passed to PathUtils.joinWithDot, then "." and that extension. Otherwise it is the URL's
 * slash pieces without the last, passed to PathUtils.joinWithSlash, then "/", the index and
 * ".jpg".
 */
package com.evvinor.xdysdk.utils.net;

import com.evvinor.xdysdk.utils.d.PathUtils;
import com.evvinor.xdysdk.utils.svg.SvgUtils;

import java.util.ArrayList;
import java.util.List;

// 根据url拆分图片信息
public class UrlBuilder {
    // 根据url，图片名字以及index，构建path
    public static String buildPath(String url, String fileName, int index) {
        List<String> urlFolderParts = new ArrayList<String>();
        List<String> fileNameParts = new ArrayList<String>();
        List<String> list3 = new ArrayList<>();
        List<String> urlSuffixList = new ArrayList<>();
        // A name with no dot gives a single part, and that whole name is treated as the extension.
        String[] fileNameArray = fileName.split("[.]");
        String[] urlSplitArray = url.split("[.]");
        for (int i = 0; i < urlSplitArray.length; i++) {
            if (i < (urlSplitArray.length - 1)) {
                urlSuffixList.add(urlSplitArray[i]);
            }
        }

        for (int i = 0; i < fileNameArray.length; i++) {
            fileNameParts.add(fileNameArray[i]);
        }
        String[] urlPathArray = url.split("/");
        for (int i = 0; i < urlPathArray.length; i++) {
            if (i < (urlPathArray.length - 1)) {
                urlFolderParts.add(urlPathArray[i]);
            }
        }
        String folderPath = PathUtils.joinWithSlash(urlFolderParts);
        String pathWithoutSuffix = PathUtils.joinWithDot(urlSuffixList);
        String path;
        if (SvgUtils.isImageFormat(fileNameParts.get(fileNameParts.size() - 1))) {
            path = pathWithoutSuffix + "." + fileNameParts.get(fileNameParts.size() - 1);
        } else {
            // With index 3, the path ends in "/3.jpg".
            path = folderPath + "/" + index + ".jpg";
        }
        return path;
    }
}

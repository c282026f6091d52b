/*
 * An AsyncTask that downloads one image on a background thread through its NetworkLoader. It then
 * shows the image on the UI thread and stores it in that loader's disk and memory caches. The
 * arguments must be passed in the order (ImageView, url), as NetworkLoader.load does. The URL is
 * written into the view's tag so that a result can be dropped if the view has since been given
 * another URL.
 */
package com.evvinor.xdysdk.utils.imageloader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

class LoadImageTask extends AsyncTask {
    private ImageView imageView;
    private String url;
    final NetworkLoader loader;

    LoadImageTask(NetworkLoader networkLoader) {
        this.loader = networkLoader;
    }

    protected Bitmap loadBitmap(Object... ob) {
        this.imageView = (ImageView) ob[0];
        this.url = (String) ob[1];
        // Marks the view with the URL. A later request for the same view overwrites this tag.
        this.imageView.setTag(url);
        return loader.download(this.url);
    }

    // 显示并缓存
    protected void showBitmap(Bitmap bitmap) {
        String tag = (String) this.imageView.getTag();
        // Skips a failed download, and also a result whose view now carries another URL's tag.
        if (bitmap != null && this.url.equals(tag)) {
            this.imageView.setImageBitmap(bitmap);
            // The PNG encoding and file write run here on the UI thread, inside onPostExecute.
            loader.diskCache.writeBitmap(this.url, bitmap);
            loader.memoryCache.put(this.url, bitmap);
        }
    }

    protected void updateProgress(Void... ob) {
        super.onProgressUpdate(ob);
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        return this.loadBitmap(arg0);
    }

    @Override
    protected void onPostExecute(Object o) {
        this.showBitmap((Bitmap) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object[] Values) {
        this.updateProgress((Void[]) Values);
    }

}

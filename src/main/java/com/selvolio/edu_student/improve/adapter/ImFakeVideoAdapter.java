/*
 * Builds each chat row from one layout that holds a left bubble and a right bubble, showing one
 * and hiding the other according to the message's tag. On first use, getMyView inflates the row
 * and caches its six views in a ViewHolder. It then sets the text, the side and the avatar again
 * on every call. Avatars load through Universal Image Loader from the URLs given at construction.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.FakeVideoMsgs;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

/**
 * Chat messages of the live-class room. Rows are FakeVideoMsgs in getAdapterData(), which the
 * caller appends to: tag "1" is the student's own message (right, avatar fromUrl), any other tag
 * the teacher's (left, avatar toUrl).
 */
public class ImFakeVideoAdapter extends MyBaseAdapter {
    private Context context;
    private String fromUrl;
    private String toUrl;

    public ImFakeVideoAdapter(Context context, String fromUrl, String toUrl) {
        super(context);
        this.context = context;
        this.fromUrl = fromUrl;
        this.toUrl = toUrl;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled, so the visibility of both sides is set on every bind; setting only
        // one would leave a stale bubble from an earlier row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_im_fake_video, parent, false);
            holder = new ViewHolder();
            holder.ll_left = convertView.findViewById(R.id.ll_left);
            holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
            holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
            holder.ll_right = convertView.findViewById(R.id.ll_right);
            holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            holder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast needs every item the caller added to be a FakeVideoMsgs.
        FakeVideoMsgs msg = (FakeVideoMsgs) getAdapterData().get(position);
        // The "1" literal is compared with equals, so a null tag falls to the teacher side.
        if ("1".equals(msg.tag)) {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.tv_right.setText(msg.content);
            showAvatar(fromUrl, holder.iv_right);
        } else {
            holder.ll_right.setVisibility(View.GONE);
            holder.ll_left.setVisibility(View.VISIBLE);
            holder.tv_left.setText(msg.content);
            showAvatar(toUrl, holder.iv_left);
        }
        return convertView;
    }

    private void showAvatar(String url, ImageView iv) {
        // Without a URL the default image is set, so a recycled row does not keep a previous
        // avatar.
        if (url != null) {
            ImageLoader.getInstance().displayImage(url, iv);
        } else {
            iv.setImageResource(R.drawable.default_image);
        }
    }

    static class ViewHolder {
        View ll_left;
        ImageView iv_left;
        TextView tv_left;
        View ll_right;
        ImageView iv_right;
        TextView tv_right;
    }
}

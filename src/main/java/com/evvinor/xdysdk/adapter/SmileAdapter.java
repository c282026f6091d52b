/*
 * Supplies smiley images for a grid: each item is a new centred LinearLayout holding one ImageView
 * of the Smile's drawable, tagged with that Smile so a click handler can read it back. Recycled
 * views are not reused.
 */
package com.evvinor.xdysdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvinor.xdysdk.bean.chat.Smile;

import java.util.List;

public class SmileAdapter extends BaseAdapter
{
  /**
   * Static and set to the application context by the latest constructor, so dpToPx only works
   * after an adapter has been created.
   */
  static Context context;
  private final int colCount = 4;
  private final int rowCount = 6;
  private List smiles;

  public SmileAdapter(Context context, List smiles)
  {
    this.smiles = smiles;
    SmileAdapter.context = context.getApplicationContext();
  }

  public static int dpToPx(float dp)
  {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel: 28 dp at density 2.0 gives 56.5,
    // truncated to 56.
    return (int)(0.5F + dp * density);
  }

  public int getCount()
  {
    return this.smiles.size();
  }

  public Object getItem(int position)
  {
    return this.smiles.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView imageView = new ImageView(parent.getContext());
    imageView.setImageResource(((Smile)this.smiles.get(position)).getResId());
    LinearLayout layout = new LinearLayout(parent.getContext());
    layout.setGravity(Gravity.CENTER);
    Object smile = this.smiles.get(position);
    layout.setTag(smile);
    layout.addView(imageView, dpToPx(28.0F), dpToPx(48.0F));
    return layout;
  }
}

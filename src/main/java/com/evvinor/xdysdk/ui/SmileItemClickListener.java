package com.evvinor.xdysdk.ui;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.evvinor.xdysdk.bean.chat.Smile;
import com.evvinor.xdysdk.utils.ExpressionParser;

class SmileItemClickListener implements AdapterView.OnItemClickListener
{
	final SmileLayout layout;

	SmileItemClickListener(SmileLayout smilelayout)
	{
		super();
		layout = smilelayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Expects each item view's tag to be a Smile.
		Smile smile = (Smile) view.getTag();
		String tag = smile.getTag();
		// "cancel" is the delete cell that SmilePagerAdapter adds at the end of every page.
		if (tag.equals("cancel"))
		{
			int index = layout.editText.getSelectionStart();

			Editable editable = layout.editText.getText();

			// With the cursor at the start there is nothing to delete.
			if (index == 0)
			{//不做任何事
			}
			else if (index > 8)
			{
				// 判断光标前一个字符是否为表情符号结尾]
				CharSequence charBefore = editable.subSequence(index - 1, index);
				// A preceding "]" is treated as the end of an expression, and everything back to
				// the last "[" before the cursor is removed (only the "]" when there is no "[").
				if (charBefore.toString().equals("]"))
				{
					// 如果是表情
					int start = editable.toString().lastIndexOf("[", index - 1);
					editable.delete(start >= 0 ? start : index - 1, index);
				}
				else
				{
					editable.delete(index - 1, index);
				}
			}
			else
			{
				editable.delete(index - 1, index);
			}
		}
		else
		{
			layout.editText.getEditableText().insert(layout.editText.getSelectionStart(), tag);
			// Records the cursor after the insert, because setText with the parsed spans resets
			// the cursor.
			int index = layout.editText.getSelectionStart();//记录光标位置
			layout.editText.setText(ExpressionParser.parseExpressions(layout.editText.getText().toString(), layout.getContext()));
			layout.editText.setSelection(index);//重新设置光标位置

		}
	}
}

/*
 * Builds, on first request, a shared table of chat emoticons, each pairing a drawable resource
 * with the text token that stands for it in a message, written as "[img:name]". getSmiles fills
 * the static list once and then returns that same list on every later call, so its order and
 * contents are settled by the first call.
 */
package com.evvinor.xdysdk.utils.common;

import com.evvinor.xdysdk.R;
import com.evvinor.xdysdk.bean.chat.Smile;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state; all access goes through the static getter.
 */
public class SmileList {

	/**
	 * Null until the first getSmiles call, then the one list every caller receives. Declared as a
	 * raw List, so elements come back as Object and callers cast them to Smile.
	 */
	private static List smiles;

	/**
	 * Creates the table only while the field is still null. The same list object is returned each
	 * time, so an add or remove by one caller is seen by all later callers.
	 */
	public static List getSmiles() {
		if (smiles == null) {
			smiles = new ArrayList();
			// Sixty-four entries follow, in the order callers see them. Each token repeats the
			// drawable's resource name between "[img:" and "]", e.g. R.drawable.cool pairs with
			// "[img:cool]", so a new emoticon needs both a drawable and a line here.
			smiles.add(new Smile(R.drawable.aimu,"[img:aimu]"));
			smiles.add(new Smile(R.drawable.aoman,"[img:aoman]"));
			smiles.add(new Smile(R.drawable.baiyan,"[img:baiyan]"));
			smiles.add(new Smile(R.drawable.baoquan,"[img:baoquan]"));
			smiles.add(new Smile(R.drawable.bishi,"[img:bishi]"));
			smiles.add(new Smile(R.drawable.bizui,"[img:bizui]"));
			smiles.add(new Smile(R.drawable.cahan,"[img:cahan]"));
			smiles.add(new Smile(R.drawable.cool,"[img:cool]"));
			smiles.add(new Smile(R.drawable.dabing,"[img:dabing]"));
			smiles.add(new Smile(R.drawable.daku,"[img:daku]"));
            smiles.add(new Smile(R.drawable.dangao,"[img:dangao]"));
			smiles.add(new Smile(R.drawable.daxiao,"[img:daxiao]"));
			smiles.add(new Smile(R.drawable.fadai,"[img:fadai]"));
			smiles.add(new Smile(R.drawable.fanu,"[img:fanu]"));
			smiles.add(new Smile(R.drawable.fendou,"[img:fendou]"));
			smiles.add(new Smile(R.drawable.ganga,"[img:ganga]"));
			smiles.add(new Smile(R.drawable.guai,"[img:guai]"));
			smiles.add(new Smile(R.drawable.guzhang,"[img:guzhang]"));
			smiles.add(new Smile(R.drawable.hanxiao,"[img:hanxiao]"));
			smiles.add(new Smile(R.drawable.haqi,"[img:haqi]"));
			smiles.add(new Smile(R.drawable.hua,"[img:hua]"));
			smiles.add(new Smile(R.drawable.huaixiao,"[img:huaixiao]"));
			smiles.add(new Smile(R.drawable.jiew,"[img:jiew]"));
			smiles.add(new Smile(R.drawable.jingkong,"[img:jingkong]"));
			smiles.add(new Smile(R.drawable.jingya,"[img:jingya]"));
			smiles.add(new Smile(R.drawable.kafei,"[img:kafei]"));
			smiles.add(new Smile(R.drawable.kelian,"[img:kelian]"));
			smiles.add(new Smile(R.drawable.koubi,"[img:koubi]"));
			smiles.add(new Smile(R.drawable.kuaikl,"[img:kuaikl]"));
			smiles.add(new Smile(R.drawable.kulou,"[img:kulou]"));
			smiles.add(new Smile(R.drawable.kun,"[img:kun]"));
			smiles.add(new Smile(R.drawable.lianhong,"[img:lianhong]"));
			smiles.add(new Smile(R.drawable.liuhan,"[img:liuhan]"));
			smiles.add(new Smile(R.drawable.liulei,"[img:liulei]"));
			smiles.add(new Smile(R.drawable.meiyan,"[img:meiyan]"));
			smiles.add(new Smile(R.drawable.mojing,"[img:mojing]"));
			smiles.add(new Smile(R.drawable.piezui,"[img:piezui]"));
			smiles.add(new Smile(R.drawable.pijiu,"[img:pijiu]"));
			smiles.add(new Smile(R.drawable.qiang,"[img:qiang]"));
			smiles.add(new Smile(R.drawable.qinqin,"[img:qinqin]"));
			smiles.add(new Smile(R.drawable.qiu,"[img:qiu]"));
			smiles.add(new Smile(R.drawable.ruo,"[img:ruo]"));
			smiles.add(new Smile(R.drawable.shuai,"[img:shuai]"));
			smiles.add(new Smile(R.drawable.shuijiao,"[img:shuijiao]"));
			smiles.add(new Smile(R.drawable.sun,"[img:sun]"));
			smiles.add(new Smile(R.drawable.tiaoxie,"[img:tiaoxie]"));
			smiles.add(new Smile(R.drawable.touxiao,"[img:touxiao]"));
			smiles.add(new Smile(R.drawable.tu,"[img:tu]"));
			smiles.add(new Smile(R.drawable.weiqu,"[img:weiqu]"));
			smiles.add(new Smile(R.drawable.weixiao,"[img:weixiao]"));
			smiles.add(new Smile(R.drawable.woshou,"[img:woshou]"));
			smiles.add(new Smile(R.drawable.xigua,"[img:xigua]"));
			smiles.add(new Smile(R.drawable.xin,"[img:xin]"));
			smiles.add(new Smile(R.drawable.yinxian,"[img:yinxian]"));
			smiles.add(new Smile(R.drawable.yiwen,"[img:yiwen]"));
			smiles.add(new Smile(R.drawable.youhh,"[img:youhh]"));
			smiles.add(new Smile(R.drawable.yue,"[img:yue]"));
			smiles.add(new Smile(R.drawable.yumen,"[img:yumen]"));
			smiles.add(new Smile(R.drawable.yun,"[img:yun]"));
			smiles.add(new Smile(R.drawable.zaijian,"[img:zaijian]"));
			smiles.add(new Smile(R.drawable.zancheng,"[img:zancheng]"));
			smiles.add(new Smile(R.drawable.zhemo,"[img:zhemo]"));
			smiles.add(new Smile(R.drawable.zhouma,"[img:zhouma]"));
			smiles.add(new Smile(R.drawable.zuohh,"[img:zuohh]"));
		}
		// On the first call this is the freshly filled list, afterwards the cached one.
		return smiles;
	}

}

/*
 * Binds the two text views of a coupon-code row holder, the label and the code, and clears them on
 * unbind. A missing or wrongly typed view makes the constructor fail with the field name in its
 * message.
 */
package com.dorvivex.customer.adaptet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xzg.customer.app.R;

public class MyOffLineOrderGoodsAdapter2$ViewHolder_ViewBinding implements Unbinder {
	private MyOffLineOrderGoodsAdapter2.ViewHolder target;

	@UiThread
	public MyOffLineOrderGoodsAdapter2$ViewHolder_ViewBinding(MyOffLineOrderGoodsAdapter2.ViewHolder target, View source) {
		this.target = target;

		target.goodsCodeName = Utils.findRequiredViewAsType(source, R.id.goods_code_name, "field 'goodsCodeName'", TextView.class);
		target.goodsCode = Utils.findRequiredViewAsType(source, R.id.goods_code, "field 'goodsCode'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyOffLineOrderGoodsAdapter2.ViewHolder target = this.target;
		// A second unbind throws because the target was already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.goodsCodeName = null;
		target.goodsCode = null;
	}
}

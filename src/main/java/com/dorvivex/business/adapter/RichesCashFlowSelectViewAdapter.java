/*
 * Shows payment accounts as list rows, each a map with "name", an optional "use", "type" and "id",
 * drawn with an account icon and either a selection marker or an unbind button. selectItem holds
 * the marked position, and isBinding switches every row between select mode and unbind mode. In
 * unbind mode a confirm dialog sends the row's id to RestfulUtils.centerUnbind, and a "success"
 * reply fires unBindListener so the owner can reload. Each inflated row gets one ViewHolder, kept
 * in the view's tag and reused when the row is recycled.
 */
package com.dorvivex.business.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.widget.CustomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichesCashFlowSelectViewAdapter extends ArrayAdapter<HashMap<String, Object>> {

    /**
     * Starts at 0, so the first row is marked until the owner picks another. It must not be null,
     * because getView unboxes it to compare with the position.
     */
    private Integer selectItem = 0;
    /**
     * Changing this does not redraw, so the caller must refresh the adapter, for example through
     * setData or setSelectItem.
     */
    private boolean isBinding = false;
    /**
     * Optional; a null listener is skipped after a successful unbind.
     */
    public UnBindListener unBindListener;

    public RichesCashFlowSelectViewAdapter(
            @NonNull Context context, @LayoutRes int resource,
            @NonNull List<HashMap<String, Object>> objects) {
        super(context, resource, objects);
    }

    public void setData(List<HashMap<String, Object>> data) {
        // By default clear and addAll each notify the list, so the rows redraw with the new maps.
        clear();
        addAll(data);
    }

    public Integer getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(Integer selectItem) {
        this.selectItem = selectItem;
        // Redrawing all rows moves the marker, because each row compares its own position with
        // selectItem.
        this.notifyDataSetChanged();
    }

    public boolean isBinding() {
        return isBinding;
    }

    public void setBinding(boolean binding) {
        isBinding = binding;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_riches_cash_flow_select, null);
            // The constructor stores itself in the view's tag, so the getTag below works for new
            // and recycled rows alike.
            new ViewHolder(convertView);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final Map<String, Object> detailData = getItem(position);
        // "name" and "type" must be present, because toString on a missing value throws.
        viewHolder.itemName.setText(detailData.get("name").toString());
        Object use = detailData.get("use");
        // A row without "use" hides that text view, so a recycled row does not keep the old text.
        if (use == null) {
            viewHolder.itemUse.setVisibility(View.GONE);
        } else {
            viewHolder.itemUse.setVisibility(View.VISIBLE);
            viewHolder.itemUse.setText(use.toString());
        }
        // Any type other than "zfb", including an unknown one, gets the second icon.
        if (detailData.get("type").toString().equals("zfb")) {
            viewHolder.itemTypeImg.setBackgroundResource(R.mipmap.zfb);
        } else {
            viewHolder.itemTypeImg.setBackgroundResource(R.mipmap.wx);
        }

        if (isBinding) {
            viewHolder.unbind.setVisibility(View.VISIBLE);
            viewHolder.itemSelect.setVisibility(View.GONE);
            // The position is captured for the listener. The item itself is read only when the
            // user confirms, so it is whatever sits at that index at that moment.
            final int cposition = position;
            // The listener is replaced on every bind, so a recycled row never acts on the position
            // it held before.
            viewHolder.unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomDialog.Builder ibuilder = new CustomDialog.Builder(getContext());
                    ibuilder.setMessage("确定要解除绑定吗？");
                    ibuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, Object> param = new HashMap<>();
                            // The row's "id" is sent under the key "bingdingId".
                            param.put("bingdingId", getItem(cposition).get("id"));
                            RestfulUtils.centerUnbind(param, new RestfulCallback<ResultVo>() {
                                @Override
                                public void success(ResultVo resultVo) {
                                    if (resultVo.getErrorCode().equals("success")) {
                                        HashMap<String, Object> result = (HashMap<String, Object>) resultVo.getResult();

                                        if (unBindListener != null)
                                            unBindListener.unbind();
                                        Toast.makeText(getContext(), "解除绑定成功!", Toast.LENGTH_SHORT).show();
                                    } else
                                        Toast.makeText(getContext(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void failure() {

                                }
                            });
                            // The dialog closes as soon as the request is sent, not when the reply
                            // arrives.
                            dialog.dismiss();
                        }
                    });
                    ibuilder.setNegativeButton("取消", null);
                    ibuilder.create().show();
                }
            });
        } else {
            viewHolder.unbind.setVisibility(View.GONE);
            viewHolder.itemSelect.setVisibility(View.VISIBLE);
        }

        // The marker image is set in both modes, even though unbind mode hides it.
        if (selectItem == position)
            viewHolder.itemSelect.setImageResource(R.drawable.xuanze2);
        else
            viewHolder.itemSelect.setImageResource(R.drawable.xuanze1png);
        return convertView;
    }

    /**
     * Holds the views of one row. It is built once per inflated view and found again through the
     * view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.item_type_img)
        ImageView itemTypeImg;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_use)
        TextView itemUse;
        @BindView(R.id.btn_unbind)
        TextView unbind;
        @BindView(R.id.item_select)
        ImageView itemSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Called after the server accepts an unbind, so the owner can refresh the list.
     */
    public interface UnBindListener {
        void unbind();
    }
}

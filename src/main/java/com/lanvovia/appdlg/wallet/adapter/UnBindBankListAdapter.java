/*
 * Lists bound bank cards in a ListView, using the same row layout as the general bound-account
 * list. Each row shows a label, an icon and a masked card number. getView reuses recycled rows
 * through a tagged ViewHolder. A tap on the unbind control passes the row position to the listener
 * supplied at construction.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.BindPyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 已绑定列表适配器
 */
public class UnBindBankListAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list; the adapter reads that list directly.
     */
    private List<BindPyBean> bindBeanList=new ArrayList<BindPyBean>();
    private Context mContext;
    private LayoutInflater inflater;
    private unBindClickListener listener;

    public UnBindBankListAdapter(List<BindPyBean> bindList, Context context, unBindClickListener listener) {
        super();
        this.bindBeanList = bindList;
        this.mContext=context;
        inflater = LayoutInflater.from(mContext);
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return bindBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return bindBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The position must be valid for the list, because the bean is fetched first.
        BindPyBean bindBean=bindBeanList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView=inflater.inflate(R.layout.item_unbind, parent, false);
            viewHolder.card_user_name=(TextView) convertView.findViewById(R.id.card_user_name);
            viewHolder.tv_unbind=(TextView) convertView.findViewById(R.id.tv_unbind);
            viewHolder.tv_bind_name=(TextView) convertView.findViewById(R.id.tv_bind_name);
            viewHolder.img_icon=(ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.lin_center=(LinearLayout) convertView.findViewById(R.id.lin_center);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Only the "ZJPAY" type is filled in; for other types no label, name or icon is set here.
        if (bindBean.getBindtype().equals("ZJPAY")){
            viewHolder.tv_bind_name.setText("银行卡");
            String cardid=bindBean.getCardid();
            // Example: "1234567890123" shows as "1234*********123". A card id with fewer than four
            // characters makes substring throw.
            viewHolder.card_user_name.setText(cardid.substring(0,4)+"*********"+cardid.substring(cardid.length()-3,cardid.length()));
            viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_ka));
        }

        // Re-attached on every bind, so the reported position matches the row currently shown.
        viewHolder.tv_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.unBind(position);
            }
        });
        return convertView;
    }
    class ViewHolder{

        TextView card_user_name,tv_unbind,tv_bind_name;
        ImageView img_icon;
        LinearLayout lin_center;
    }
    /**
     * Receives the position of the row whose unbind control was tapped.
     */
    public interface unBindClickListener
    {
        void unBind(int position);
    }
}

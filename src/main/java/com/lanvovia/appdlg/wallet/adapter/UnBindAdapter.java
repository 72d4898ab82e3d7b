/*
 * Lists bound payment accounts in a ListView. Each row has an icon, a type label, the holder's
 * name or a masked card number, and an unbind control. getView reuses recycled rows through a
 * tagged ViewHolder and chooses the row content from the bean's bind type. A tap on the unbind
 * control hands the row position to the listener given to the constructor.
 */
package com.lanvovia.appdlg.wallet.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.string.LogUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.wallet.model.BindPyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述 已绑定列表适配器
 */
public class UnBindAdapter extends BaseAdapter {

    /**
     * The empty list created here is replaced by the constructor's list.
     */
    private List<BindPyBean> bindBeanList=new ArrayList<BindPyBean>();
    private Context mContext;
    /**
     * Created once from the context and used for every inflated row.
     */
    private LayoutInflater inflater;
    private unBindClickListener listener;

    public UnBindAdapter(List<BindPyBean> bindList, Context context,unBindClickListener listener) {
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
        // The bean is read before the view is prepared, so the position must lie within the list.
        BindPyBean bindBean=bindBeanList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView=inflater.inflate(R.layout.item_unbind, parent, false);
            viewHolder.card_user_name=(TextView) convertView.findViewById(R.id.card_user_name);
            viewHolder.tv_unbind=(TextView) convertView.findViewById(R.id.tv_unbind);
            viewHolder.tv_bind_name=(TextView) convertView.findViewById(R.id.tv_bind_name);
            viewHolder.img_icon=(ImageView) convertView.findViewById(R.id.img_icon);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // The bind type must be non-null. "ALIPAY" and "WXPAY" show the account name, "ZJPAY"
        // shows a masked card number, and any other value sets none of these views.
        if (bindBean.getBindtype().equals("ALIPAY")){
            viewHolder.card_user_name.setText(bindBean.getName());
            viewHolder.tv_bind_name.setText("支付宝");
            LogUtils.i("aaa==支付宝支付宝支付宝支付宝");
            viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_alipay));
        }else if (bindBean.getBindtype().equals("WXPAY")){
            viewHolder.card_user_name.setText(bindBean.getName());
            viewHolder.tv_bind_name.setText("微信");
            viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_weixin));
        }else if (bindBean.getBindtype().equals("ZJPAY")){
            viewHolder.tv_bind_name.setText("银行卡");
            String cardid=bindBean.getCardid();
            // Keeps the first four and last three characters around nine asterisks, so
            // "6222021234567890" becomes "6222*********890". The card id needs at least four
            // characters, or substring throws.
            viewHolder.card_user_name.setText(cardid.substring(0,4)+"*********"+cardid.substring(cardid.length()-3,cardid.length()));
            viewHolder.img_icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_ka));
        }

        // A new click listener is attached on every bind, so a recycled row reports its current
        // position rather than the one it was first built for.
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
    }
    /**
     * Implemented by the host screen to act on an unbind tap; it receives the adapter position of
     * the tapped row.
     */
    public interface unBindClickListener
    {
        void unBind(int position);
    }
}

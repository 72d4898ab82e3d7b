/*
 * Fills a list of saved entries whose kind is fixed for the whole adapter by the viewType string
 * given to the constructor. The staff and enter kinds share one row layout and holder and read
 * items as CollectStaffBean; the oddjob and service kinds share another and read items as
 * CollectOddjobBean. getView reuses a recycled row through the holder kept in its tag, then binds
 * the item, and an item with an empty id gets placeholder text instead. Each row's checkbox writes
 * its state into the item bean and posts it on RxBus, under the staff topic for the first two
 * kinds and the oddjob topic for the other two.
 */
package com.lanvovia.appdlg.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.RxBus;
import com.common.utils.StringUtils;
import com.lanvovia.appdlg.R;
import com.lanvovia.data.oddjob.model.CollectOddjobBean;
import com.lanvovia.data.oddjob.model.CollectStaffBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter {

  /**
   * Type codes 0 to 3; they match getViewTypeCount and the case labels used in getView.
   */
  private int VIEW_STAFF = 0;
  private int VIEW_ENTER = 1;
  private int VIEW_ODDJOB = 2;
  private int VIEW_SERVER = 3;

  /**
   * Expected to be "staff", "enter", "oddjob" or "service"; any other non-null string falls
   * through to type 0 and the staff layout.
   */
  private String viewType;
  /**
   * Untyped list whose elements must match viewType: CollectStaffBean for staff and enter,
   * CollectOddjobBean for oddjob and service, or the casts in getView throw ClassCastException.
   */
  private List datas;

  private LayoutInflater inflater;
  private Context context;

  private OnCheckedChangeListener onCheckedChangeListener;

  public interface OnCheckedChangeListener {
    void onCheckedChanged(int position);
  }


  //staff  enter  oddjob  service
  public MyCollectAdapter(Context context, List datas, String viewType) {
    this.context = context;
    this.datas = datas;
    this.viewType = viewType;
    inflater = LayoutInflater.from(context);
  }

  @Override public int getCount() {
    return datas.size();
  }

  @Override public Object getItem(int position) {
    return datas.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Four pools are declared for recycling, though every row of one adapter gets the same type, so
   * only one pool is filled.
   */
  @Override public int getViewTypeCount() {
    return 4;
  }

  /**
   * The result depends only on viewType, not on position; for example "service" gives 3 for every
   * row. viewType must not be null, since a switch on a null String throws NullPointerException.
   */
  @Override public int getItemViewType(int position) {
    int type = 0;
    switch (viewType) {
      case "staff":
        type = VIEW_STAFF;
        break;
      case "enter":
        type = VIEW_ENTER;
        break;
      case "oddjob":
        type = VIEW_ODDJOB;
        break;
      case "service":
        type = VIEW_SERVER;
        break;
    }
    return type;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    int type = getItemViewType(position);
    // Only the holder matching the type is assigned below; the other stays null and is never read
    // for that type.
    ViewHolderStaff hStaff = null;
    ViewHolderOddjob hOddjob = null;

    // A new row is inflated against the parent with attachToRoot false, so the list adds it
    // itself, and its holder is stored as the tag for later reuse.
    if (null == convertView) {
      switch (type) {
        case 0:
        case 1:
          convertView = inflater.inflate(R.layout.item_collect_staff, parent, false);
          hStaff = new ViewHolderStaff(convertView);
          convertView.setTag(hStaff);
          break;
        case 2:
        case 3:
          convertView = inflater.inflate(R.layout.item_collect_oddjob, parent, false);
          hOddjob = new ViewHolderOddjob(convertView);
          convertView.setTag(hOddjob);
          break;
      }
    } else {
      // A recycled view comes from the same type's pool, so its tag holds the holder class cast
      // here.
      switch (type) {
        case 0:
        case 1:
          hStaff = (ViewHolderStaff) convertView.getTag();
          break;
        case 2:
        case 3:
          hOddjob = (ViewHolderOddjob) convertView.getTag();
          break;
      }
    }

    switch (type) {
      case 0:
      case 1:
        final CollectStaffBean entbean = (CollectStaffBean) getItem(position);
        // An item with an empty user id goes to the placeholder branch below.
        if (!TextUtils.isEmpty(entbean.getUserid())) {

          //头像
          String headUrl = TextUtils.isEmpty(entbean.getAvatarpath()) ? entbean.getLogo() : entbean.getAvatarpath();
          // The avatar path wins over the logo; with an empty avatar path and a logo URL, the logo
          // is loaded, and the placeholder icon shows until loading ends.
          Glide.with(context).load(headUrl).placeholder(R.mipmap.icon_head_logout).into(hStaff.ivHead);
          //信誉度
          hStaff.tvTrustNum.setText(TextUtils.isEmpty(entbean.getCredit()) ? "" : entbean.getCredit());
          //达成率
          hStaff.tvReachNum.setText("0");
          //赞数
          hStaff.tvPraiseNum.setText("0");
          //踩数
          hStaff.tvTrampleNum.setText("0");

          //名字
          if (!TextUtils.isEmpty(entbean.getNickname())) {
            // Name falls back from nickname to name to the phone passed through
            // StringUtils.showMidHintPhone.
            hStaff.tvName.setText(entbean.getNickname());
          } else if (!TextUtils.isEmpty(entbean.getName())) {
            hStaff.tvName.setText(entbean.getName());
          } else {
            hStaff.tvName.setText(StringUtils.showMidHintPhone(entbean.getPhone()));
          }

          //男女类型
          String gender = entbean.getGender();
          // Only "1" and "2" show an icon; null or any other value hides it, so a recycled row
          // never keeps an old gender icon.
          if (null == gender) {
            hStaff.ivSex.setVisibility(View.GONE);
          } else if (gender.equals("1")) {//男
            hStaff.ivSex.setVisibility(View.VISIBLE);
            hStaff.ivSex.setImageResource(R.mipmap.sex_nan_py);
          } else if (gender.equals("2")) {//女
            hStaff.ivSex.setVisibility(View.VISIBLE);
            hStaff.ivSex.setImageResource(R.mipmap.sex_nv_py);
          } else {
            hStaff.ivSex.setVisibility(View.GONE);
          }

          //属性
          String character = entbean.getCharacter();
          // Codes "0" to "4" pick one of five icons; any other non-empty code shows the same icon
          // as "0".
          if (TextUtils.isEmpty(character)) {
            hStaff.ivShu.setVisibility(View.GONE);
          } else {
            hStaff.ivShu.setVisibility(View.VISIBLE);
            switch (character) {
              case "0":
                hStaff.ivShu.setImageResource(R.mipmap.mine_py_jin);
                break;
              case "1":
                hStaff.ivShu.setImageResource(R.mipmap.mine_py_mu);
                break;
              case "2":
                hStaff.ivShu.setImageResource(R.mipmap.mine_py_shui);
                break;
              case "3":
                hStaff.ivShu.setImageResource(R.mipmap.mine_py_huo);
                break;
              case "4":
                hStaff.ivShu.setImageResource(R.mipmap.mine_py_tu);
                break;
              default:
                hStaff.ivShu.setImageResource(R.mipmap.mine_py_jin);
                break;
            }
          }

          // The listener is replaced before setChecked, so a recycled checkbox no longer writes
          // into the bean of the row it showed before. setChecked then calls the new listener only
          // if the state actually changes, writing the same value back into this bean and posting
          // it.
          hStaff.cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              entbean.setSelector(isChecked);
              RxBus.get().post("COLLECT_CHECKED_STAFF", isChecked);
            }
          });
          hStaff.cbManager.setChecked(entbean.isSelector());
          // Checkbox visibility follows the bean's showCb flag rather than adapter state.
          hStaff.cbManager.setVisibility(entbean.isShowCb() ? View.VISIBLE : View.GONE);
        } else {
          // Placeholder for an item without a user id: resets the text fields and hides and
          // unchecks the checkbox.
          hStaff.tvName.setText("名字");
          hStaff.tvTrustNum.setText("");
          hStaff.tvReachNum.setText("0");
          hStaff.tvPraiseNum.setText("0");
          hStaff.tvTrampleNum.setText("0");
          hStaff.cbManager.setVisibility(View.GONE);
          hStaff.cbManager.setChecked(false);
        }
        break;
      case 2:
        final CollectOddjobBean oddbean = (CollectOddjobBean) getItem(position);
        if (!TextUtils.isEmpty(oddbean.getId())) {
          //title
          hOddjob.tvName.setText(oddbean.getTask_title());
          //时间
          hOddjob.tvDate.setText(StringUtils.dateIntervalManage(oddbean.getStart_date(), oddbean.getEnd_date()));
          //是否过期
          hOddjob.tvLoseEfficacy.setVisibility(oddbean.isIs_valid() ? View.GONE : View.VISIBLE);

          //按照 核算方式 生效 佣金 和 工资
          String accounting = oddbean.getCost_accounting_type();
          // Maps accounting type "1", "2", "3" to 0, 1, 2; any other value leaves -1, no case
          // below runs, and the billing rows keep what the recycled view showed.
          int taskAccounting = -1;
          switch (accounting) {
            case "1":
              taskAccounting = 0;
              break;
            case "2":
              taskAccounting = 1;
              break;
            case "3":
              taskAccounting = 2;
              break;
          }
          // 0 shows wage only, 1 commission only, and 2 both, with wage in row one and commission
          // in row two; for example type "3" gives wage price and unit in row one and commission
          // price and unit in row two.
          switch (taskAccounting) {
            case 0://单独工资
              hOddjob.llBillingOne.setVisibility(View.VISIBLE);
              hOddjob.llBillingTwo.setVisibility(View.GONE);
              //工资
              hOddjob.tvPriceOne.setText(oddbean.getPrice_wage());
              //单位
              hOddjob.tvUnitOne.setText(oddbean.getJob_meter_unit_wage_name());
              break;
            case 1://单独佣金
              hOddjob.llBillingOne.setVisibility(View.VISIBLE);
              hOddjob.llBillingTwo.setVisibility(View.GONE);
              //佣金
              hOddjob.tvPriceOne.setText(oddbean.getPrice_commission());
              hOddjob.tvUnitOne.setText(oddbean.getJob_meter_unit_commission_name());
              break;
            case 2://佣金和工资
              hOddjob.llBillingOne.setVisibility(View.VISIBLE);
              hOddjob.llBillingTwo.setVisibility(View.VISIBLE);
              //工资
              hOddjob.tvPriceOne.setText(oddbean.getPrice_wage());
              hOddjob.tvUnitOne.setText(oddbean.getJob_meter_unit_wage_name());
              //佣金
              hOddjob.tvPriceTwo.setText(oddbean.getPrice_commission());
              hOddjob.tvUnitTwo.setText(oddbean.getJob_meter_unit_commission_name());
              break;
          }

          // Same replace-then-set order as the staff row, posting under the oddjob topic.
          hOddjob.cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              oddbean.setSelector(isChecked);
              RxBus.get().post("COLLECT_CHECKED_ODDJOB", isChecked);
            }
          });
          hOddjob.cbManager.setChecked(oddbean.isSelector());
          hOddjob.cbManager.setVisibility(oddbean.isShowCb() ? View.VISIBLE : View.GONE);
        } else {
          // Placeholder for an item without an id; the second billing row is left as it was.
          hOddjob.tvName.setText("标题");
          hOddjob.tvDate.setText("");
          hOddjob.cbManager.setVisibility(View.GONE);
          hOddjob.cbManager.setChecked(false);
          hOddjob.tvLoseEfficacy.setVisibility(View.VISIBLE);
          hOddjob.tvPriceOne.setText("");
          hOddjob.tvUnitOne.setText("");
        }
        break;
      case 3:
        // Service rows also use CollectOddjobBean, reading its service fields.
        final CollectOddjobBean serbean = (CollectOddjobBean) getItem(position);
        if (!TextUtils.isEmpty(serbean.getId())) {
          //title
          hOddjob.tvName.setText(serbean.getService_title());
          //是否过期
          hOddjob.tvLoseEfficacy.setVisibility(serbean.isIs_valid() ? View.GONE : View.VISIBLE);

          // A service always has a single price, so only the first billing row is shown.
          hOddjob.llBillingOne.setVisibility(View.VISIBLE);
          hOddjob.llBillingTwo.setVisibility(View.GONE);
          //单价
          hOddjob.tvPriceOne.setText(serbean.getService_charge());
          //单位
          hOddjob.tvUnitOne.setText(serbean.getService_charge_meter_unit_name());
          //时段
          StringBuilder builder = new StringBuilder();
          for (CollectOddjobBean.ServicePeriodBean bean : serbean.getService_period()) {
            if (TextUtils.isEmpty(builder.toString())) {
              builder.append(bean.getValue());
            } else {
              builder.append("、" + bean.getValue());
            }
          }
          hOddjob.tvDate.setText(builder.toString());

          hOddjob.cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              serbean.setSelector(isChecked);
              // Posts under the oddjob topic too, so a subscriber cannot tell oddjob rows from
              // service rows by topic.
              RxBus.get().post("COLLECT_CHECKED_ODDJOB", isChecked);
            }
          });
          hOddjob.cbManager.setChecked(serbean.isSelector());
          hOddjob.cbManager.setVisibility(serbean.isShowCb() ? View.VISIBLE : View.GONE);
        } else {
          // Placeholder for a service without an id: both billing rows are shown, with row one
          // cleared; the date line is not reset here.
          hOddjob.tvName.setText("标题");
          hOddjob.cbManager.setVisibility(View.GONE);
          hOddjob.cbManager.setChecked(false);
          hOddjob.tvLoseEfficacy.setVisibility(View.VISIBLE);
          hOddjob.llBillingOne.setVisibility(View.VISIBLE);
          hOddjob.llBillingTwo.setVisibility(View.VISIBLE);
          hOddjob.tvPriceOne.setText("");
          hOddjob.tvUnitOne.setText("");
        }
        break;
    }

    return convertView;
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
    this.onCheckedChangeListener = onCheckedChangeListener;
  }

  /**
   * Caches the views of item_collect_staff so each rebind skips findViewById.
   */
  public class ViewHolderStaff {
    private CheckBox cbManager;
    private CircleImageView ivHead;       //头像
    private ImageView ivShu;              //属性
    private TextView tvName;              //名字
    private ImageView ivSex;              //性别
    private LinearLayout linTrust;        //信誉
    private TextView tvTrustNum;          //信誉
    private TextView tvReachNum;          //达成率
    private TextView tvPraiseNum;         //赞数
    private TextView tvTrampleNum;        //踩数

    public ViewHolderStaff(View view) {
      cbManager = (CheckBox) view.findViewById(R.id.cb_manager);
      ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
      ivShu = (ImageView) view.findViewById(R.id.iv_shu);
      tvName = (TextView) view.findViewById(R.id.tv_name);
      ivSex = (ImageView) view.findViewById(R.id.iv_sex);
      linTrust = (LinearLayout) view.findViewById(R.id.lin_trust);
      tvTrustNum = (TextView) view.findViewById(R.id.tv_trust_num);
      tvReachNum = (TextView) view.findViewById(R.id.tv_reach_num);
      tvPraiseNum = (TextView) view.findViewById(R.id.tv_praise_num);
      tvTrampleNum = (TextView) view.findViewById(R.id.tv_trample_num);
    }
  }

  /**
   * Caches the views of item_collect_oddjob; the second price and unit are written only for
   * accounting type "3".
   */
  public class ViewHolderOddjob {
    private CheckBox cbManager;
    private TextView tvName;          //name
    private TextView tvDate;          //date
    private TextView tvPriceOne;      //第一价格
    private TextView tvUnitOne;       //第一单位
    private TextView tvPriceTwo;      //第二价格
    private TextView tvUnitTwo;       //第二单位
    private LinearLayout llBillingOne;//第一计费
    private LinearLayout llBillingTwo;//第二计费
    private TextView tvLoseEfficacy;  //是否过期

    public ViewHolderOddjob(View view) {
      cbManager = (CheckBox) view.findViewById(R.id.cb_manager);
      tvName = (TextView) view.findViewById(R.id.tv_name);
      tvDate = (TextView) view.findViewById(R.id.tv_date);
      tvPriceOne = (TextView) view.findViewById(R.id.tv_price_one);
      tvUnitOne = (TextView) view.findViewById(R.id.tv_unit_one);
      tvPriceTwo = (TextView) view.findViewById(R.id.tv_price_two);
      tvUnitTwo = (TextView) view.findViewById(R.id.tv_unit_two);
      llBillingOne = (LinearLayout) view.findViewById(R.id.ll_billing_one);
      llBillingTwo = (LinearLayout) view.findViewById(R.id.ll_billing_two);
      tvLoseEfficacy = (TextView) view.findViewById(R.id.tv_lose_efficacy);
    }
  }
}

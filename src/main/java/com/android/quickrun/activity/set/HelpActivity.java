/*
 * Shows a help screen with a support contact's name and avatar, a button that phones the support
 * line, and an expandable list of frequently asked questions. The launching intent's "flag" extra
 * picks which contact to show. initData fills the question and answer lists through getData before
 * the expand listener and the adapter read them. MyAdapter turns each question into a group row
 * with exactly one child row holding its answer. The expand listener collapses the other groups,
 * so at most one answer is open at a time.
 */
package com.android.quickrun.activity.set;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseAcitivty {
    private ImageView goback;
    private ExpandableListView listview;
    private ImageView mHelpIV;
    private TextView name;
    private ImageView touxiang;
    /**
     * imagId and names are parallel arrays: the same index gives the avatar and the name of one
     * contact.
     */
    private int[] imagId=new int[]{R.drawable.pic_1,R.drawable.pic_2,R.drawable.pic_3};  
	private String[] names=new String[]{"客服一","客服二","客服三"};
    @Override
    public int getContentView() {
        return R.layout.helpactivity;
    }

    @Override
    protected void initViews() {
        goback = getView(R.id.goback);
        listview = getView(R.id.listview);
        mHelpIV = getView(R.id.help_iv);
        name=getView(R.id.order_status_tv);
        touxiang = getView(R.id.avatar_iv_helpactivity);
    }

    @Override
    protected void initListener() {
        goback.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
               finish();
                
            }
        });
        mHelpIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL starts the call at once instead of only opening the dialer with the
                // number filled in.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
		// flag indexes both imagId and names, so it must be 0, 1 or 2; flag 1 shows the second
		// name with pic_2.
		int flag=getIntent().getIntExtra("flag",10);
		name.setText(names[flag]);
		touxiang.setImageResource(imagId[flag]);
        // getData has to run before the listener and adapter are set, because both read parent and
        // child, which are null until then.
        getData();
        listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded; for example, expanding group
                // 4 while group 2 is open closes group 2.
                for(int i=0;i<parent.size();i++){
                    if(groupPosition!=i){
                        listview.collapseGroup(i);
                    }
                }
            }
        });
        listview.setAdapter(new MyAdapter());
        // Passing null removes the built-in group indicator; the arrow ImageView drawn in
        // getGroupView takes its place.
        listview.setGroupIndicator(null);
    }
    /**
     * Serves groups from parent and answers from child, matched by the same index.
     */
    class MyAdapter extends BaseExpandableListAdapter{

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // childPosition is ignored because each group has exactly one child, its answer.
            return child.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                boolean isLastChild, View convertView, ViewGroup parent) {
            String answer=child.get(groupPosition);
            // A recycled convertView is reused as is, and only its text is reset below.
            if(convertView==null){
                LayoutInflater inflater=(LayoutInflater) HelpActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.layout_children, null);
            }
            TextView tv=(TextView) convertView.findViewById(R.id.second_textview);
            tv.setText(answer);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One answer per question, matching getChild and getChildView, which look up by group
            // index only.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return HelpActivity.this.parent.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return HelpActivity.this.parent.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent) {
            if(convertView==null){
                LayoutInflater inflater=(LayoutInflater) HelpActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.layout_parent, null);
            }
            TextView tv=(TextView) convertView.findViewById(R.id.parent_textview);
            // HelpActivity.this is required here because this method's ViewGroup parameter is also
            // named parent and hides the list field.
            tv.setText(HelpActivity.this.parent.get(groupPosition));
            ImageView arrow=(ImageView) convertView.findViewById(R.id.arrow);
            // The arrow points up while the group is open and down while it is closed, and it is
            // reset on every bind since rows are reused.
            if (isExpanded) {
                arrow.setBackgroundResource(R.drawable.arrow_up);
                
            } else {
                arrow.setBackgroundResource(R.drawable.arrow_down);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids equal positions, and the lists never change after getData, so a position always
            // maps to the same item.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
        
    }
    /**
     * 为listView赋值
     */
   List<String> parent=null;
   /**
    * child.get(i) is the answer to parent.get(i), so both lists must keep the same length and
    * order.
    */
   List<String> child=null;
   /**
    * Each call builds new lists, replacing any earlier ones; the questions are numbered in their
    * text, not by code.
    */
   public void getData(){
       //一级list的值
       parent=new ArrayList<String>();
       parent.add("1:如何发货?");
       parent.add("2:如何添加熟车?");
       parent.add("3:如何查看已经发布的订单?");
       parent.add("4:商户如何联系司机呢?");
       parent.add("5:司机如何联系发货人或者收货人呢?");
       parent.add("6:如何修改个人信息?");
       parent.add("7:我想通过货易帮的支付平台支付，该怎么支付呢?");
       parent.add("8:司机端老是收不到货?");
       parent.add("9:如何更多的了解货易帮的活动或者其它信息呢?");
       parent.add("10:货易帮是做什么的?");
       //二级list的值
       child=new ArrayList<String>();
       // The leading spaces in each answer indent its first line when shown in the child TextView.
       String content1 = "        点击货易帮APP主界面上的“专车配送”或者“经济班车”按钮，进入“专车配送”或者“经济班车”发货界面,按照提示录入相关货物信息之后，点击发货即可”。";
       child.add(content1);
       String content2 = "        点击货易帮商户端APP主界面导航栏的“我的”按钮，进入“我的”界面，找到“我的熟车”点击进入“我的熟车”界面，此时可以点击“添加熟车”按钮搜索添加熟车。请注意，被添加的熟车必须是货易帮的注册司机用户。";
       child.add(content2);
       String content3 = "        点击货易帮商户端APP主界面导航栏的“订单”按钮，进入“订单”界面,可以查看“待抢单”、“待接货” 、“待送达” 或者“待支付”订单。";
       child.add(content3);
       String content4 = "        点击货易帮商户端APP主界面导航栏的“订单”按钮，进入“订单”界面,可以查看“待抢单”、“待接货” 、“待送达” 或者“待支付”订单。点击其中的某条订单，进入“订单详情”页面。此时您可以拨打司机师傅号码，联系司机。";
       child.add(content4);
       String content5 = "         点击货易帮司机端APP主界面导航栏的“订单”按钮，进入“订单”界面,可以查看“待抢单” 、“待接货” 、“待送达”或者“待支付”类型订单。点击其中的某条订单，进入“订单详情”页面。此时你可以拨打发货人或者收货人的号码，联系发货人或者收货人。";
       child.add(content5);
       String content6 = "        点击货易帮商户端APP主界面导航栏的“我的”按钮，进入“我的”界面。找到“我的头像”列，点击进入“基本信息”页面，按照提示修改个人信息，点击保存即可。";
       child.add(content6);
       String content7 = "        点击货易帮商户端APP主界面上的“订单”按钮，进入“订单一览”界面,可以查看 “待支付”订单，点击订单列表里的某一笔订单，会进入待支付”订单的订单详情界面.点击“支付”订单按钮进入支付订单界面，您可以选择您所需要的订单支付方式按照提示进行支付即可。我们推荐您使用线上支付，这样可以有效的保护您的权益。";
       child.add(content7);
       String content8 = "        1.是因为您可能距离货源比较远，距离货源较近的司机优先抢到了订单.2. 货易帮建议您多接单，并用优质的服务完成订单，商户不断的给您五星好评您的信誉就高了，对您后期的接单很有帮助哦。";
       child.add(content8);
       String content9 = "        我们会及时的将活动或其它相关信息发布到货易帮的官方微信和微博：官方微信：货易帮;官方微博：货易帮；您可以关注货易帮的官方微信和微博来了解更多。如果还有其他的问题想咨询的话,可以随时拨打货易帮客服热线服务电话：400-000-0000 我们将竭诚为您服务！";
       child.add(content9);
       String content10 = "        货易帮是基于国内先进移动互联网技术开发的手机软件，致力于为中国同城公路运输业提供透明、高效、准确的信息共享及配货服务。货易帮由示例公司倾情打造，总部位于示例市示例园区内。货易帮实现了 “一键找车”、“货物实时监控”、“空返推荐”等功能，货主通过软件可以随时随地的发布货物信息，车主能够迅速免费寻找到最经济的货源。极大的降低了货车的空置率，减少了货主的运输成本，提高了司机的收入。彻底颠覆了物流行业的传统模式，重新定义了“互联网+”时代的物流新含义。货易帮也承担了构建“信任机制”的社会责任，货主和司机通过货易帮提供的“实名认证”、“评价系统”、“黑名单系统”、“呼叫熟车”等功能逐步形成“诚信经营、互利共赢”的局面。促进行业更为健康、稳定的发展。";
       child.add(content10);
   }

}

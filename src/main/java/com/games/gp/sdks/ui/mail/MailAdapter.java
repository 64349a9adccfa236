/*
 * Supplies the rows of a mail inbox list. Each row is built in code as a padded box holding a
 * one-line bold title and a two-line body, both rendered from HTML, plus a grey label in the
 * bottom-right corner that is shown only for read mail. A row is built only when no recycled view
 * is offered. Its child views are kept in an Item holder stored as the row's tag, so later binds
 * only refresh the text, the label's visibility and the read or unread background.
 */
package com.games.gp.sdks.ui.mail;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.utils.AbsBaseAdapter;
import com.games.gp.sdks.utils.Res;

import java.util.ArrayList;

public class MailAdapter extends AbsBaseAdapter
{
	/**
	 * Holds the caller's list by reference, not a copy, so changes the caller makes to it are what
	 * getCount and getView see.
	 */
	private ArrayList<Mail> mailList=new ArrayList<Mail>();
	private final int RL_W=LayoutParams.WRAP_CONTENT;
	private final int RL_M=LayoutParams.MATCH_PARENT;
	public MailAdapter(Context _context,ArrayList<Mail> _mailList)
	{
		super(_context);
		// Java runs field initializers before the constructor body, so the empty-string
		// initializer of labReaded further down has already run, and this looked-up label is the
		// value that stays.
		labReaded=Res.getString(_context, "lab_readied");
		mailList=_mailList;
	}
	private String labReaded="";
	@Override
	public int getCount()
	{
		return mailList==null?0:mailList.size();
	}

	@Override
	public Mail getItem(int position) {
		return mailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private Item item=null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Mail mail=mailList.get(position);
		item=new Item();
		// Only a fresh row builds the view tree. A recycled row already carries its Item as the
		// tag, so the Item created just above is replaced by that one.
		if (convertView == null)
		{
			RelativeLayout rl=new RelativeLayout(mContext);
			item.rlContent=new RelativeLayout(mContext);
			item.rlContent.setPadding(adapterWidth(20), adapterWidth(20), adapterWidth(20), adapterWidth(20));
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RL_W, RL_W);
			item.rlContent.setLayoutParams(params);
			
			
			LinearLayout ll=new LinearLayout(mContext);
			params=new RelativeLayout.LayoutParams(RL_M, RL_W);
			params.setMargins(adapterWidth(40), adapterWidth(20), adapterWidth(20), 0);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			ll.setLayoutParams(params);
			ll.setOrientation(LinearLayout.VERTICAL);
			
			item.tvTitle=new TextView(mContext);
			item.tvTitle.setTextSize(14);
			item.tvTitle.setTextColor(Color.BLACK);
			item.tvTitle.getPaint().setFakeBoldText(true);
			item.tvTitle.setLines(1);
			params=new RelativeLayout.LayoutParams(RL_M, RL_W);
			item.tvTitle.setLayoutParams(params);
			
			item.tvContent=new TextView(mContext);
			item.tvContent.setTextSize(12);
			item.tvContent.setLines(2);
			item.tvContent.setTextColor(Color.BLACK);
			params=new RelativeLayout.LayoutParams(RL_M, RL_W);
			item.tvContent.setLayoutParams(params);
			
			item.tvRead=new TextView(mContext);
			item.tvRead.setTextSize(12);
			item.tvRead.setTextColor(Color.GRAY);
			params=new RelativeLayout.LayoutParams(RL_W, RL_W);
			params.setMargins(0, 0, adapterWidth(20), 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			item.tvRead.setLayoutParams(params);
			
			ll.addView(item.tvTitle);
			ll.addView(item.tvContent);
			item.rlContent.addView(ll);
			
			item.rlContent.addView(item.tvRead);
			
			rl.addView(item.rlContent);
			
			convertView=rl;
			convertView.setTag(item);
		}
		else
			item=(Item) convertView.getTag();
		item.tvTitle.setText(Html.fromHtml(mail.title));
		item.tvContent.setText(Html.fromHtml(mail.content));
		// Both visibility states are set on every bind because a recycled row keeps whatever state
		// its previous mail left. An isRead of 1 shows the label; any other value hides it.
		if(mail.isRead==1)
		{
			item.tvRead.setText(labReaded);
			item.tvRead.setVisibility(View.VISIBLE);
		}else
			item.tvRead.setVisibility(View.GONE);
		// Only isRead 0 gets the unread background, while 1 or any other value gets the read one.
		// So an isRead of 2 hides the label yet still shows the read background.
		if(mail.isRead==0)
			item.rlContent.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_item_bg_landscape.png",scale));
		else
			item.rlContent.setBackgroundDrawable(util.getDrawable("assets/mail/draw_mail_item_read_bg_landscape.png",scale));
		return convertView;
	}
	public class Item
	{
		public TextView tvContent,tvRead,tvTitle;
		public RelativeLayout rlContent;
	}

}

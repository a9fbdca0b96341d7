/*
 * Builds a chat screen in code for the peer named by the "userId" extra: a title from the "name"
 * extra, a list of the conversation's message texts, and an input bar with a send button. Opening
 * the screen and every send both end in refresh(). refresh() rebuilds the whole list from the chat
 * manager's conversation for toChatUsername. The list therefore shows only what that conversation
 * holds at the moment of the call.
 */
package huanxin.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import cn.bc.base.BaseAct;

/**
 * 聊天: 对方的名字, 与对方的会话, 发文字
 * extras: userId 对方的环信用户名, name 对方的名字, headpic 对方的头像
 */
public class ChatActivity extends BaseAct {

	/**
	 * The peer's chat user name from the "userId" extra. It is set at the start of onCreate,
	 * before any send or refresh, and serves both as the message receipt and as the conversation
	 * key.
	 */
	private String toChatUsername;
	private ArrayAdapter<String> adapter;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toChatUsername = getIntent().getStringExtra("userId");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("name"));
		title.setTextSize(18);
		title.setPadding(20, 20, 20, 20);
		root.addView(title);

		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		// A height of 0 with weight 1 makes the list take all the vertical space the title and the
		// input bar leave.
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so input of only spaces reaches sendText as empty and is
				// not sent.
				sendText(input.getText().toString().trim());
			}
		});
		bar.addView(send);
		root.addView(bar);

		setContentView(root);
		// This must follow the adapter's creation, since refresh() clears and fills it.
		refresh();
	}

	/** 发文字, 空的不发 */
	private void sendText(String content) {
		if (TextUtils.isEmpty(content))
			return;
		// A text message addressed to the peer; the null callback means no success or failure of
		// the send is reported here.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, null);
		// The input is cleared right after the send is handed to the manager, without waiting for
		// the result.
		input.setText("");
		// Re-reading the conversation lets the new message appear, if the manager already stores
		// it there.
		refresh();
	}

	/** 显示会话里的消息 */
	private void refresh() {
		// Clearing first makes each refresh replace the rows instead of appending a second copy of
		// the history.
		adapter.clear();
		for (EMMessage message : EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages()) {
			// One row per message, with the body's text, in the order the conversation returns
			// them.
			adapter.add(message.getBody().getMessage());
		}
	}
}

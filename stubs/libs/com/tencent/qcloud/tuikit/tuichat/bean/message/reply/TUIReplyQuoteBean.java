// Stand-in for TUIKit's TUIReplyQuoteBean (the library can't be had here): how a reply quotes the message it answers.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class TUIReplyQuoteBean {
}

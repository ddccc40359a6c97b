// Stand-in for TUIKit's CustomLinkReplyQuoteBean (the library can't be had here): the quote of a custom message in a reply.
package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

public class CustomLinkReplyQuoteBean extends TUIReplyQuoteBean {
}

/*
 * Shows user mails as simple rows: the formatted creation time, a read or unread badge and icon
 * chosen by state, and a title marked when attachments exist. State 1 means read, and any other
 * value counts as unread.
 */
package cn.evlelix.weltenix.adapter;

import cn.evlelix.gg.entity.game.TaskReward;
import cn.weltenix.resources.R;
import cn.evlelix.weltenix.support.CommonUtils;
import cn.evlelix.weltenix.support.DateUtils;

import com.alibaba.fastjson.JSON;
import com.cylevik.proto.data.Df1003;

import java.util.List;

public class MailAdapter extends AbstractListAdapter<Df1003.UserMail> {

    public MailAdapter(List<Df1003.UserMail> data) {
        super(R.layout.item_simple_list, data);
    }

    @Override
    protected String getContent(Df1003.UserMail obj) {
        return DateUtils.formatTime(obj.getCdate());
    }

    @Override
    protected String getBadge(Df1003.UserMail obj) {
        return obj.getState() == 1 ? "已读" : "未读";
    }

    @Override
    protected String getImageName(Df1003.UserMail obj) {
        return obj.getState() == 1 ? "mailisread" : "mailunread";
    }

    @Override
    protected String getTitle(Df1003.UserMail obj) {

        // The && means the goods JSON is parsed into TaskReward only when the string itself is not
        // empty, and the mark appears only if that list is non-empty.
        boolean hasGoods = !CommonUtils.isEmpty2(obj.getGoods()) && !CommonUtils.isEmpty2(JSON.parseArray(obj.getGoods(), TaskReward.class));

        return obj.getTitle() + (hasGoods ? "(有附件)" : "");
    }

}

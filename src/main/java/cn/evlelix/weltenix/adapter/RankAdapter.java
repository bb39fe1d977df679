/*
 * Formats each ranking entry as content text only; the title is always null. Each row gives the
 * position, the nickname, the time split into minutes and seconds, and the team message.
 */
package cn.evlelix.weltenix.adapter;

import cn.weltenix.resources.R;

import com.cylevik.proto.data.Df1014.RankInfo;

import java.util.List;

public class RankAdapter extends AbstractListAdapter<RankInfo> {

    public RankAdapter(List<RankInfo> data) {
        super(R.layout.item_common, data);
    }

    @Override
    protected String getTitle(RankInfo item) {
        return null;
    }

    @Override
    protected String getContent(RankInfo item) {
        StringBuilder builder = new StringBuilder();
        builder.append(item.getPos()).append(".").append(item.getNickname()).append("，耗时时间");

        // The time is cast to int and then split: 125 gives 2 minutes and 5 seconds, shown as
        // "2分5秒"; 45 gives 0 minutes, so only "45秒" is shown.
        final int second = (int) item.getTime() % 60;
        final int min = (int) item.getTime() / 60;
        if (min > 0) {
            builder.append(min).append("分");
        }
        builder.append(second).append("秒;\n")
                .append("挑战队伍：")
                .append(item.getTeamMessage());
        return builder.toString();
    }
}

/*
 * Enum constants are the ordered steps of a novice tutorial, each holding narration text and, for
 * some, a hint shown when the wrong view is clicked. showGuide stores an optional target view on
 * the constant and opens a guide dialog. The dialog's positive action either reports the step at
 * once, when a target view was given, or sends the step's 1-based index through the presenter.
 * After a sent request, GameContext's advanceNoviceGuide runs and then the caller's callback.
 * validateClick reads the stored target, and the audio path uses the same 1-based index.
 */
package cn.weltenix.resources;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.evlelix.weltenix.api.BasePresenter;
import cn.evlelix.weltenix.base.widgets.ToastUtils;
import cn.evlelix.weltenix.dialog.NoviceGuideDialog;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1012;

import rx.functions.Action2;

public enum GuideStep {
    index_1("组建一只英雄队伍，提升等级，为悬赏和荣耀而战，在战场上守护你的荣光。"),
    index_2("前方有些麻烦，我需要找些愿意干脏活累活的伙伴一起上路。"),
    index_3("这是你们表现的机会，让我看看你们的本事。"),
    index_4("杨继业大哥，让我看看你有什么本事，选择一个技能出战吧。", "请点击英雄杨继业并选择一个技能攻击敌方。"),
    index_5("木兰小妹，让我看看你有什么能耐，选择一个技能出战吧。", "请点击英雄木兰并选择一个技能攻击敌方。"),
    index_6("很好很好，我看你们选择技能都很熟练，那就开始吧，让我们一起守护荣光。", "请点击开战按钮。"),
    index_7("小伙伴们干得不错，让我们再接再厉，一举拿下。"),
    index_8("杨继业大哥，请继续你的表演，选择一个技能出战吧。", "请点击英雄杨继业并选择一个技能攻击敌方。"),
    index_9("木兰小妹，请继续你的表演，选择一个技能出战吧。", "请点击英雄木兰并选择一个技能攻击敌方。"),
    index_10("让我们开始第二回合的战斗。", "请点击开战按钮。"),
    index_11("伙伴们太棒了，和你们一起冒险我将无所畏惧，让我们一起挑战下一关卡。", "请点击当前关卡继续挑战。"),
    index_12("打得太好了，这真是一次绝妙的冒险旅程，又有新的小伙伴加入我们的队伍，让我们一起欢迎她。接着播放武则天的点击配音：请叫我女王", "请点击当前关卡继续挑战。"),
    index_13("干净利落，无与伦比的战斗体验，我很喜欢。咦，又有一个小伙伴朝我们飞奔而来，让我们来看看他是谁？接着播放猪八戒的点击配音：心中乾坤大，体胖算工伤。"),
    index_14("原来是八戒兄，欢迎欢迎。", "请点击当前关卡继续挑战。"),
    index_15("小伙伴们，最终的挑战就在前方，让我们齐心协力，一起迎接最后的胜利。", "请点击当前关卡继续挑战。"),
    index_16("杨继业大哥，木兰小妹，恭喜你们学会了新的技能，可喜可贺呀。"),
    index_17("小伙伴们，冒险过程是不是很刺激呀，同时我们也获得了丰厚的冒险奖励，真的是精彩纷呈，拥有足够卡牌的小伙伴可以去升级自己的技能啦，让我们一起准备开始新的征程。", "请点击屏幕上方我的英雄按钮。"),
    index_18("恭喜木兰小妹更上一层楼。其他小伙伴们也不要着急，冒险旅程中从来都不缺任务悬赏，让我们一起去看看有什么可接的悬赏任务吧。", "请点击悬赏按钮。"),
    index_19("小伙伴们，看到我们的悬赏任务了吗，也不知道奖励是什么，有点期待哦。对了，唐三也想跟我们一起去冒险，让我们一起出发吧。", "请点击野外冒险按钮。"),
    index_20("哈哈，看来上天都在帮助我们，小伙伴们，好好表现哦。", "请点击野外冒险按钮。"),
    index_21("哦嚯，我们终于击败了邪恶的大野猪，小伙伴们记得去领取悬赏奖励哦。"),
    index_22("哇，竟然有个卡包，我们快去英雄卡包那里开出来看看里面究竟有什么？"),
    index_23("啊哈，又有新的悬赏奖励，领奖简直领到手软，小伙伴们快去领取悬赏奖励喽。");

    private String hintText;
    /**
     * Enum constants are singletons, so this field is shared by every caller of the same step;
     * null means any click is accepted.
     */
    private View targetView;

    GuideStep(String text) {}

    GuideStep(String text, String hintText) {
        this.hintText = hintText;
    }

    // With a target view the step is finished by the user's click, so no request is sent here
    private void dispatchOrSkip(View view, BasePresenter presenter, Action2<Integer, Df1012.Sc_10120001> callback) {
        if (view == null) {
            requestGuide(presenter, callback);
        } else {
            // The code -1 with a null response marks a step that sent no request, so callbacks
            // must allow a null response.
            callback.call(-1, null);
        }
    }

    public void requestGuide(BasePresenter presenter, Action2<Integer, Df1012.Sc_10120001> callback) {
        // The index comes from declaration position, e.g. index_1 sends 1 and index_23 sends 23,
        // so reordering constants changes what the server receives.
        int guideIndex = ordinal() + 1;
        sendGuideRequest(presenter, guideIndex, (resultCode, response) -> {
            // Advancing happens inside the presenter's response callback and before the caller's
            // callback, so the caller already sees the next step.
            GameContext.getInstance().advanceNoviceGuide();
            callback.call(resultCode, response);
        });
    }

    public void sendGuideRequest(BasePresenter presenter, int guideIndex, Action2<Integer, Df1012.Sc_10120001> callback) {
        Df1012.Cs_10120001.Builder builder = Df1012.Cs_10120001.newBuilder();
        builder.setGuideIndex(guideIndex);
        Df1012.Cs_10120001 request = builder.build();
        presenter.sendRequest(new Packet<>(request), callback);
    }

    public String getAudioPath() {
        int num = ordinal() + 1;
        // The file name uses the same 1-based position, e.g. index_5 gives "Guide/旁白5.mp3".
        return "Guide/旁白" + num + ".mp3";
    }

    public boolean validateClick(View view) {
        boolean valid = targetView == null || view == targetView;
        // Constants built with one argument leave hintText null, so a rejected click on them shows
        // no toast.
        if (!valid && !TextUtils.isEmpty(hintText)) {
            ToastUtils.showInfoToast(hintText);
        }
        return valid;
    }

    public void showGuide(Activity activity, BasePresenter presenter, View view, Action2<Integer, Df1012.Sc_10120001> callback) {
        // A null view clears any target left by an earlier call.
        targetView = view;
        NoviceGuideDialog.Builder builder = NoviceGuideDialog.createBuilder(activity);
        builder.setNoviceGuide(this);
        // The view passed to this method, not the field, decides the branch, so a later
        // setTargetView does not change it.
        builder.setPositiveAction(() -> dispatchOrSkip(view, presenter, callback));
        builder.show();
    }

    public void showGuideWithoutTarget(Activity activity, BasePresenter presenter, Action2<Integer, Df1012.Sc_10120001> callback) {
        showGuide(activity, presenter, null, callback);
    }

    public void setTargetView(View view) {
        targetView = view;
    }
}

/*
 * Stand-in game server for tests and local runs: a game's server is not rebuilt, this is a small
 * working stand-in. One small handler per TCP command of the client (10010001 ... 10140002), each
 * computing its reply from the request and the user's state; plus the pushes that follow.
 */
package standin;

import cn.evlelix.gg.entity.BaseGodSkill;
import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.gg.entity.BaseMonster;
import cn.evlelix.gg.entity.BaseMonsterSkill;
import cn.evlelix.gg.entity.BaseTask;
import cn.evlelix.gg.entity.battle.BattleStrategy;
import cn.evlelix.gg.entity.battle.SkillData;
import cn.evlelix.gg.entity.game.MysteryOptionInfo;
import cn.evlelix.gg.entity.game.TowerBoxAndMonsterInfo;
import cn.evlelix.gg.entity.game.TowerMonsterInfo;
import cn.evlelix.gg.enums.MysteryOptionType;
import cn.evlelix.gg.enums.SettingOption;
import cn.evlelix.gg.enums.game.BattleState;
import cn.evlelix.gg.enums.game.EquipLevelUp;
import cn.evlelix.gg.enums.game.SkillLevelUp;
import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1002;
import com.cylevik.proto.data.Df1003;
import com.cylevik.proto.data.Df1004;
import com.cylevik.proto.data.Df1005;
import com.cylevik.proto.data.Df1006;
import com.cylevik.proto.data.Df1007;
import com.cylevik.proto.data.Df1008;
import com.cylevik.proto.data.Df1009;
import com.cylevik.proto.data.Df1010;
import com.cylevik.proto.data.Df1011;
import com.cylevik.proto.data.Df1012;
import com.cylevik.proto.data.Df1013;
import com.cylevik.proto.data.Df1014;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInState.Account;
import standin.StandInState.Hero;
import standin.StandInTcp.Refusal;

final class StandInHandlers {
    static final String[] ARENA_LEVELS = {"青铜", "白银", "黄金", "铂金", "钻石", "王者"};
    static final String BOSS = "-1";
    final StandInTcp tcp;
    final StandInState st;
    final StandInData data;
    final Map<Integer, StandInBattle> battles = new HashMap<>();
    final Map<String, int[]> ladder = new HashMap<>();   // "day/uid" -> {seconds, team id}
    final Map<String, Long> ladderDate = new HashMap<>();

    private StandInHandlers(StandInTcp tcp) {
        this.tcp = tcp;
        this.st = tcp.state;
        this.data = st.data;
    }

    static StandInHandlers install(StandInTcp tcp) {
        StandInHandlers h = new StandInHandlers(tcp);
        h.register();
        return h;
    }

    private static Refusal refuse(int code, String message) {
        return new Refusal(code, message);
    }

    private static void check(boolean ok, int code, String message) {
        if (!ok) throw refuse(code, message);
    }

    /** After the auth message: settings, currencies and, after a fresh login, what is to be resumed. */
    static void welcome(StandInTcp tcp, Account a) {
        tcp.push(a, 10100006, Df1010.Sc_10100006.newBuilder().setOptions(StandInData.GSON.toJson(StandInData.settingOptions())));
        currencies(tcp, a);
        StandInState.Tower t = a.tower;
        if (t != null && a.token != null && a.token.equals(a.freshToken)) {
            Df1010.Sc_10100002.Builder b = Df1010.Sc_10100002.newBuilder().setTowerId(t.stageId)
                    .setId(t.battleId).setGodHeroId(t.godHeroBaseId).addAllGodSkillId(t.offeredGodSkills);
            tcp.push(a, 10100002, b);
        }
        a.freshToken = null;
    }

    static void currencies(StandInTcp tcp, Account a) {
        tcp.push(a, 10100003, Df1010.Sc_10100003.newBuilder().setSpirit(a.spirit).setBuySpirit(a.buySpirit).setDiamonds(a.diamonds));
    }

    private void spend(Account a, int diamonds) {
        check(a.diamonds >= diamonds, 301, "钻石不足，需要" + diamonds + "钻石");
        a.diamonds -= diamonds;
        currencies(tcp, a);
    }

    private Hero hero(Account a, int id) {
        Hero h = a.heroes.get(id);
        check(h != null, 404, "英雄不存在");
        return h;
    }

    private void register() {
        // ---------- heroes (1001) ----------
        tcp.<Df1001.Cs_10010001>on(10010001, (a, q) -> {
            Df1001.Sc_10010001.Builder b = Df1001.Sc_10010001.newBuilder();
            for (Hero h : a.heroes.values()) b.addUserHero(userHero(h));
            return b;
        });
        tcp.<Df1001.Cs_10010002>on(10010002, (a, q) -> {
            Hero h = hero(a, q.getHid());
            check(h.level == 0, 300, "已拥有该英雄");
            BaseHeroInfo info = data.hero(h.baseId);
            int need = info == null || info.getQuality() == null ? 100 : info.getQuality().getNeedNum();
            check(h.cardNum >= need, 303, "卡牌不足!合成需要" + need + "张");
            h.cardNum -= need;
            st.setLevel(h, 1);
            return Df1001.Sc_10010002.newBuilder();
        });
        tcp.<Df1001.Cs_10010003>on(10010003, (a, q) -> {
            Hero h = hero(a, q.getHid());
            int slot = -1;
            for (int i = 0; i < 3; i++) if (h.skills[i] == q.getSid() && q.getSid() != 0) slot = i;
            check(slot >= 0, 404, "未拥有该技能");
            BaseHeroSkill s = data.heroSkill(q.getSid());
            BaseHeroSkill next = s == null ? null : data.heroSkill(h.baseId, s.getP_index(), s.getSkillLevel() + 1);
            check(next != null, 300, "技能已满级");
            int need = SkillLevelUp.findByLevel(s.getSkillLevel()).getNeedNum();
            check(h.cardNum >= need, 303, "卡牌不足，升级需要卡牌" + need + "张");
            h.cardNum -= need;
            h.skills[slot] = next.getId();
            return Df1001.Sc_10010003.newBuilder();
        });
        tcp.<Df1001.Cs_10010004>on(10010004, (a, q) -> {
            Hero h = hero(a, q.getHid());
            StandInState.Equip e = h.equips.get(q.getEid());
            check(e != null, 404, "未拥有该装备");
            BaseHeroEquip cur = data.heroEquip(e.equipId);
            BaseHeroEquip next = cur == null ? null : data.heroEquip(cur.getBaseId(), cur.getLevel() + 1);
            check(next != null, 300, "装备已满级");
            int need = EquipLevelUp.findByLevel(cur.getLevel()).getNeedNum();
            check(h.cardNum >= need, 303, "卡牌不足，升级需要卡牌" + need + "张");
            h.cardNum -= need;
            e.equipId = next.getId();
            return Df1001.Sc_10010004.newBuilder();
        });
        tcp.<Df1001.Cs_10010005>on(10010005, (a, q) -> {
            Hero h = st.heroByBase(a, q.getHid());
            check(h != null, 404, "英雄不存在");
            Df1001.Sc_10010005.Builder b = Df1001.Sc_10010005.newBuilder().setUserHero(userHero(h));
            for (StandInState.Equip e : h.equips.values())
                b.addUserHeroEquip(Df1001.UserHeroEquip.newBuilder().setId(e.id).setEquipId(e.equipId).setEquipBaseId(e.baseId));
            return b;
        });

        // ---------- teams (1002) ----------
        tcp.<Df1002.Cs_10020001>on(10020001, (a, q) -> {
            Df1002.Sc_10020001.Builder b = Df1002.Sc_10020001.newBuilder();
            for (StandInState.Team t : a.teams.values()) b.addUserHeroTeam(team(a, t));
            return b;
        });
        tcp.<Df1002.Cs_10020002>on(10020002, (a, q) -> {
            List<Integer> hids = csv(q.getHids()), eids = csv(q.getEids());
            check(!hids.isEmpty() && hids.size() <= 6, 300, "队伍需要1到6名英雄");
            StandInState.Team t = q.getId() == 0 ? new StandInState.Team() : a.teams.get(q.getId());
            check(t != null, 404, "队伍不存在");
            List<Integer> equips = new ArrayList<>();
            for (int i = 0; i < hids.size(); i++) {
                Hero h = a.heroes.get(hids.get(i));
                check(h != null && h.level > 0, 300, "未拥有该英雄");
                check(Collections.frequency(hids, hids.get(i)) == 1, 300, "英雄重复");
                int eid = i < eids.size() ? eids.get(i) : 0;
                check(eid <= 0 || h.equips.containsKey(eid), 300, "英雄未拥有该装备");
                equips.add(Math.max(0, eid));
            }
            if (q.getId() == 0) {
                t.id = st.nextId();
                a.teams.put(t.id, t);
            }
            t.name = q.getName().trim().isEmpty() ? "队伍" + a.teams.size() : q.getName().trim();
            t.heroIds.clear();
            t.heroIds.addAll(hids);
            t.equipIds.clear();
            t.equipIds.addAll(equips);
            return Df1002.Sc_10020002.newBuilder().setUserHeroTeam(team(a, t));
        });
        tcp.<Df1002.Cs_10020003>on(10020003, (a, q) -> {
            StandInState.Team t = a.teams.get(q.getTid());
            check(t != null, 404, "队伍不存在");
            check(!q.getName().trim().isEmpty(), 300, "队伍名称不能为空");
            t.name = q.getName().trim();
            return Df1002.Sc_10020003.newBuilder();
        });
        tcp.<Df1002.Cs_10020004>on(10020004, (a, q) -> {
            check(a.teams.remove(q.getTid()) != null, 404, "队伍不存在");
            return Df1002.Sc_10020004.newBuilder();
        });

        // ---------- mail (1003) ----------
        tcp.<Df1003.Cs_10030001>on(10030001, (a, q) -> {
            check(!a.mails.isEmpty(), 1000, "暂无邮件");
            Df1003.Sc_10030001.Builder b = Df1003.Sc_10030001.newBuilder();
            for (StandInState.Mail m : a.mails.values()) b.addMailList(mail(m));
            return b;
        });
        tcp.<Df1003.Cs_10030003>on(10030003, (a, q) -> {
            StandInState.Mail m = a.mails.get(q.getMailId());
            check(m != null, 404, "邮件不存在");
            m.state = 1;
            if (q.getReceive() == 1) {
                List<BasicProto.TaskReward> got = grantAll(a, m.goods);
                a.mails.remove(m.id);
                if (!got.isEmpty()) {
                    tcp.push(a, 10080011, Df1008.Sc_10080011.newBuilder().addAllTaskRewards(got));
                    currencies(tcp, a);
                }
                tcp.push(a, 10030005, Df1003.Sc_10030005.newBuilder());
            }
            return Df1003.Sc_10030003.newBuilder();
        });

        // ---------- shop, packs, recharge (1004-1006) ----------
        tcp.<Df1004.Cs_10040001>on(10040001, (a, q) -> {
            Df1004.Sc_10040001.Builder b = Df1004.Sc_10040001.newBuilder();
            for (StandInData.Pack p : data.packs) {
                Df1004.HeroCardShop.Builder s = Df1004.HeroCardShop.newBuilder().setId(p.id).setName(p.name)
                        .setDescription(p.description).setPrice(p.price).setMaxBuyNum(p.maxBuyNum)
                        .setHasBuyNum(a.bought.getOrDefault(p.id, 0)).setEndDate(p.endDate);
                if (p.rmbPrice > 0) s.setRmbPrice(p.rmbPrice);
                b.addCardShop(s);
            }
            return b;
        });
        tcp.<Df1004.Cs_10040002>on(10040002, (a, q) -> {
            StandInData.Pack p = buyable(a, q.getId(), q.getNum());
            check(p.price > 0, 300, "该卡包只能直购");
            spend(a, p.price * q.getNum());
            a.bought.merge(p.id, q.getNum(), Integer::sum);
            st.grant(a, 1, p.id, q.getNum());
            return Df1004.Sc_10040002.newBuilder();
        });
        tcp.<Df1004.Cs_10040003>on(10040003, (a, q) -> {
            StandInData.Pack p = buyable(a, q.getId(), q.getNum());
            check(p.rmbPrice > 0, 300, "该卡包只能用钻石购买");
            return Df1004.Sc_10040003.newBuilder().setPayRecord(order(a, "pack", p.id, q.getNum(), q.getType(), p.rmbPrice * q.getNum()));
        });
        tcp.<Df1005.Cs_10050001>on(10050001, (a, q) -> {
            Df1005.Sc_10050001.Builder b = Df1005.Sc_10050001.newBuilder();
            for (Map.Entry<Integer, Integer> e : a.bag.entrySet()) {
                StandInData.Pack p = data.pack(e.getKey());
                if (p == null || e.getValue() <= 0) continue;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", p.id);
                info.put("type", p.cardType);
                info.put("name", p.name);
                info.put("description", p.description);
                info.put("unitNum", p.unitNum);
                info.put("price", p.price);
                info.put("rmbPrice", p.rmbPrice);
                info.put("maxBuyNum", p.maxBuyNum);
                b.addCardBag(Df1005.UserCardBag.newBuilder().setId(p.id).setNum(e.getValue()).setInfo(StandInData.GSON.toJson(info)));
            }
            return b;
        });
        tcp.<Df1005.Cs_10050002>on(10050002, (a, q) -> {
            int have = a.bag.getOrDefault(q.getId(), 0);
            StandInData.Pack p = data.pack(q.getId());
            check(p != null && q.getNum() > 0 && have >= q.getNum(), 300, "卡包数量不足");
            a.bag.put(p.id, have - q.getNum());
            Df1005.Sc_10050002.Builder b = Df1005.Sc_10050002.newBuilder();
            for (int i = 0; i < q.getNum(); i++) {
                BaseHeroInfo info = data.heroes.get(st.random.nextInt(data.heroes.size()));
                Hero h = st.heroByBase(a, info.getId());
                Df1005.OpenCardInfo.Builder o = Df1005.OpenCardInfo.newBuilder().setType(p.cardType).setHeroId(info.getId()).setNum(p.unitNum);
                if (p.cardType == 0 && h.level > 0) {
                    int n = StandInData.optionInt(SettingOption.CARD_EXIST_TRANSFORM_NUM);
                    o.setTransfer(1).setTransferNum(n);
                    h.cardNum += n;
                } else {
                    st.grant(a, p.cardType == 0 ? 3 : 2, info.getId(), p.unitNum);
                }
                b.addInfo(o);
            }
            return b;
        });
        tcp.<Df1006.Cs_10060001>on(10060001, (a, q) -> {
            Df1006.Sc_10060001.Builder b = Df1006.Sc_10060001.newBuilder();
            int[][] items = {{1, 60, 6}, {2, 300, 30}, {3, 680, 68}};
            for (int[] r : items)
                b.addGameRecharge(Df1006.GameRecharge.newBuilder().setId(r[0]).setName(r[1] + "钻石").setDescription(r[2] + "元"));
            return b;
        });
        tcp.<Df1006.Cs_10060002>on(10060002, (a, q) -> {
            int[] prices = {0, 600, 3000, 6800};
            check(q.getRid() >= 1 && q.getRid() <= 3, 404, "充值项不存在");
            check(q.getNum() >= 1 && q.getNum() <= 100, 300, "充值数量应为1到100");
            return Df1006.Sc_10060002.newBuilder().setPayRecord(order(a, "recharge", q.getRid(), q.getNum(), q.getType(), prices[q.getRid()] * q.getNum()));
        });

        // ---------- wild adventure and towers (1007) ----------
        tcp.<Df1007.Cs_10070001>on(10070001, (a, q) -> {
            Df1007.Sc_10070001.Builder b = Df1007.Sc_10070001.newBuilder();
            for (int i = 0; i < StandInData.REGIONS.length; i++)
                b.addBigScreen(Df1007.BigScreen.newBuilder().setId(i + 1).setName(StandInData.REGIONS[i]));
            return b;
        });
        tcp.<Df1007.Cs_10070002>on(10070002, (a, q) -> {
            check(q.getId() >= 1 && q.getId() <= StandInData.REGIONS.length, 404, "区域不存在");
            a.stageType = q.getType() == 1 ? 1 : 0;
            Df1007.Sc_10070002.Builder b = Df1007.Sc_10070002.newBuilder();
            for (int n = 1; n <= StandInData.STAGES_PER_REGION; n++) {
                int id = StandInData.stageId(q.getId(), n);
                StandInState.StageRecord r = a.stages.get(id + "/" + a.stageType);
                Df1007.SmallScreen.Builder s = Df1007.SmallScreen.newBuilder().setId(id).setName(StandInData.stageName(id))
                        .setRewards(StandInData.GSON.toJson(stageRewards(id, a.stageType)));
                if (r != null) s.setComplete(r.complete).setCompleteFirstDate(r.firstDate).setFasterTime(r.fasterTime);
                b.addSmallScreen(s);
            }
            return b;
        });
        tcp.<Df1007.Cs_10070003>on(10070003, (a, q) -> {
            StandInState.Tower t = a.tower;
            if (t == null || t.stageId != q.getId()) {
                check(StandInData.stageName(q.getId()) != null, 404, "关卡不存在");
                StandInState.Team team = a.teams.get(q.getTeamId());
                check(team != null && !team.heroIds.isEmpty(), 300, "请选择队伍");
                int cost = a.stageType == 1 ? 10 : 5;
                check(a.spirit >= cost, 302, "体力不足，需要" + cost + "体力");
                a.spirit -= cost;
                currencies(tcp, a);
                t = newTower(a, q.getId(), a.stageType, team.id);
            }
            return Df1007.Sc_10070003.newBuilder().setUserTowerInfo(towerInfo(a, t));
        });
        tcp.<Df1007.Cs_10070006>on(10070006, (a, q) -> {
            StandInState.Tower t = a.tower;
            check(t != null && t.stageId == q.getTowerId(), 404, "没有进行中的副本");
            if (q.getId() > 0) {
                check(t.offeredGodSkills.contains(q.getId()), 300, "不能选择该天赐技能");
                t.heroGodSkill.put(q.getHeroId() > 0 ? q.getHeroId() : t.godHeroBaseId, q.getId());
            }
            t.offeredGodSkills.clear();
            t.godHeroBaseId = 0;
            return Df1007.Sc_10070006.newBuilder();
        });
        tcp.<Df1007.Cs_10070008>on(10070008, (a, q) -> enterFloor(a, q.getId(), q.getPosition(), q.getUseDiamond() == 1));
        tcp.<Df1007.Cs_10070009>on(10070009, (a, q) -> {
            StandInState.Tower t = a.tower;
            check(t != null && (t.id == q.getId() || t.stageId == q.getId()), 404, "没有进行中的副本");
            battles.remove(t.battleId);
            a.tower = null;
            return Df1007.Sc_10070009.newBuilder();
        });
        tcp.<Df1007.Cs_10070010>on(10070010, (a, q) -> {
            int max = StandInData.optionInt(SettingOption.BUY_SPIRIT_MAX_NUM);
            check(a.todayBuyTimes < max, 304, "今日购买次数已用完");
            spend(a, spiritPrice(a));
            int add = StandInData.optionInt(SettingOption.BUY_GET_SPIRIT_VALUE);
            a.todayBuyTimes++;
            a.spirit += add;
            currencies(tcp, a);
            return Df1007.Sc_10070010.newBuilder();
        });
        tcp.<Df1007.Cs_10070011>on(10070011, (a, q) -> Df1007.Sc_10070011.newBuilder()
                .setMaxBuyTimes(StandInData.optionInt(SettingOption.BUY_SPIRIT_MAX_NUM)).setTodayBuyTimes(a.todayBuyTimes)
                .setBuyNeedCoins(spiritPrice(a)).setBuyGetSpirit(StandInData.optionInt(SettingOption.BUY_GET_SPIRIT_VALUE)));

        // ---------- reward tasks (1008) ----------
        tcp.<Df1008.Cs_10080001>on(10080001, (a, q) -> {
            Df1008.Sc_10080001.Builder b = Df1008.Sc_10080001.newBuilder();
            for (StandInState.Task t : a.tasks.values()) {
                b.addUserTask(Df1008.UserTask.newBuilder().setPosition(t.position).setType(t.type).setState(t.state)
                        .setName(t.name).setDescription(t.description).setProgress(t.taskId == 0 ? "" : t.progress + "/" + t.target)
                        .setHid(t.hid).setPIndex(t.pIndex).setTaskId(t.taskId).setRentalTime(t.rentalTime)
                        .setRentalFree(t.rentalFree).setActivateStatus(st.slotUsable(t) ? 0 : 1));
            }
            return b;
        });
        tcp.<Df1008.Cs_10080002>on(10080002, (a, q) -> {
            StandInState.Task t = a.tasks.get(q.getPosition());
            check(t != null && t.taskId != 0, 404, "该任务栏没有任务");
            st.clearTask(t);
            return Df1008.Sc_10080002.newBuilder();
        });
        tcp.<Df1008.Cs_10080003>on(10080003, (a, q) -> {
            StandInState.Task t = a.tasks.get(q.getPosition());
            check(t != null && t.taskId != 0 && t.state == 1, 300, "任务尚未完成");
            List<Map<String, Object>> rewards = new ArrayList<>();
            if (t.type == 0) {
                rewards.add(reward(0, 0, 50));
                rewards.add(reward(1, 1, 1));
            } else if (t.type == 1) {
                rewards.add(reward(0, 0, 100));
            } else {
                rewards.add(reward(2, t.hid, 30));
            }
            List<BasicProto.TaskReward> got = grantAll(a, StandInData.GSON.toJson(rewards));
            if (t.type == 0) {
                a.storyIndex++;
                st.nextStoryTask(a, t);
            } else {
                st.clearTask(t);
            }
            tcp.push(a, 10080011, Df1008.Sc_10080011.newBuilder().addAllTaskRewards(got));
            currencies(tcp, a);
            return Df1008.Sc_10080003.newBuilder();
        });
        tcp.<Df1008.Cs_10080004>on(10080004, (a, q) -> {
            StandInState.Task t = a.tasks.get(q.getPosition());
            check(t != null && t.position >= 5, 300, "该任务栏无需租用");
            spend(a, t.rentalFree);
            t.rentalTime = Math.max(st.now(), t.rentalTime) + 30L * 24 * 3600 * 1000;
            return Df1008.Sc_10080004.newBuilder();
        });

        // ---------- battles (1009) ----------
        tcp.<Df1009.Cs_10090001>on(10090001, (a, q) -> {
            StandInBattle b = battle(a, q.getId());
            boolean replay = b.state == BattleState.Started;
            return Df1009.Sc_10090001.newBuilder().setActionTime(actionTime(b))
                    .setBattleInfo(Df1009.BattleInfo.newBuilder().setState(b.state.ordinal()).setTargetName(b.targetName)
                            .setRoundData(b.roundData(replay)).setOverview(b.overview.toString()));
        });
        tcp.<Df1009.Cs_10090002>on(10090002, (a, q) -> {
            StandInBattle b = battle(a, q.getId());
            check(b.state == BattleState.Prepare, 300, "当前不是准备阶段");
            String err = b.enter(q.getHeroId());
            check(err == null, 300, err);
            return Df1009.Sc_10090002.newBuilder().setRoundData(b.roundData(false));
        });
        tcp.<Df1009.Cs_10090003>on(10090003, (a, q) -> {
            StandInBattle b = battle(a, q.getId());
            check(b.state == BattleState.Prepare, 300, "当前不是准备阶段");
            String err = b.position(q.getPos());
            check(err == null, 300, err);
            strategyPhase(a, b);
            return Df1009.Sc_10090003.newBuilder();
        });
        tcp.<Df1009.Cs_10090004>on(10090004, (a, q) -> {
            StandInBattle b = battle(a, q.getId());
            if (b.state == BattleState.Prepare && !b.selfControls.isEmpty() && !b.needsPrepare()) {
                b.state = BattleState.Strategy;
                strategyPhase(a, b);
            }
            return Df1009.Sc_10090004.newBuilder();
        });
        tcp.<Df1009.Cs_10090005>on(10090005, (a, q) -> {
            StandInBattle b = battle(a, q.getId());
            check(b.state == BattleState.Strategy, 300, "当前不是策略阶段");
            List<BattleStrategy> strategies = null;
            if (!q.getStrategy().trim().isEmpty())
                strategies = StandInData.GSON.fromJson(q.getStrategy(), new TypeToken<List<BattleStrategy>>() { }.getType());
            b.playRound(strategies);
            tcp.push(a, 10090012, Df1009.Sc_10090012.newBuilder().setRoundData(b.roundData(true)));
            return Df1009.Sc_10090005.newBuilder();
        });
        tcp.<Df1009.Cs_10090006>on(10090006, (a, q) -> {
            StandInBattle b = battle(a, q.getId());
            if (b.result != StandInBattle.RUNNING) {
                // the last round's update, as every round's, then the end
                if (!b.finishSent) tcp.push(a, 10090013, Df1009.Sc_10090013.newBuilder().setOverview(b.roundOverview)
                        .setActionTime(actionTime(b)));
                finish(a, b);
            } else if (b.state == BattleState.Started) {
                String overview = b.roundOverview;
                b.nextRound();
                boolean prepare = b.state == BattleState.Prepare;
                tcp.push(a, 10090013, Df1009.Sc_10090013.newBuilder().setOverview(overview)
                        .setActionTime(actionTime(b)).setToPrepare(prepare ? 1 : 0));
            }
            return Df1009.Sc_10090006.newBuilder();
        });
        tcp.<Df1009.Cs_10090007>on(10090007, (a, q) -> collect(a, battle(a, q.getId())));
        tcp.<Df1009.Cs_10090008>on(10090008, (a, q) -> {
            StandInBattle b = battle(a, q.getId());
            if (b.state == BattleState.Init_Finish) b.state = BattleState.Prepare;
            return Df1009.Sc_10090008.newBuilder();
        });

        // ---------- arena (1011) ----------
        tcp.<Df1011.Cs_10110001>on(10110001, (a, q) -> {
            StandInState.Team team = a.teams.get(q.getId());
            check(team != null && !team.heroIds.isEmpty(), 300, "请选择队伍");
            check(a.pendingMatch == 0, 300, "正在匹配中");
            a.arenaTeamId = team.id;
            a.pendingMatch = st.nextId();
            int ticket = a.pendingMatch;
            tcp.later(a, 1500, () -> {
                if (a.pendingMatch != ticket) return;
                a.pendingMatch = 0;
                StandInBattle b = arenaBattle(a, a.teams.get(a.arenaTeamId));
                if (b != null) tcp.push(a, 10110002, Df1011.Sc_10110002.newBuilder().setId(b.id));
            });
            return Df1011.Sc_10110001.newBuilder();
        });
        tcp.<Df1011.Cs_10110003>on(10110003, (a, q) -> Df1011.Sc_10110003.newBuilder().setPoints(a.arenaPoints)
                .setLevel(arenaLevel(a.arenaPoints)).setCreditScore(a.creditScore).setCount(5).setDone(Math.min(5, a.arenaDone))
                .setRankWinningRate(rate(a)).setSeasonWinningRate(rate(a)));
        tcp.<Df1011.Cs_10110004>on(10110004, (a, q) -> {
            a.pendingMatch = 0;
            return Df1011.Sc_10110004.newBuilder();
        });
        tcp.<Df1011.Cs_10110005>on(10110005, (a, q) -> {
            List<Account> all = new ArrayList<>(st.accounts.values());
            all.sort((x, y) -> y.arenaPoints - x.arenaPoints);
            Df1011.Sc_10110005.Builder b = Df1011.Sc_10110005.newBuilder();
            for (Account x : all)
                b.addRankList(Df1011.RankList.newBuilder().setNickname(x.nickname).setRankLevelDesc(arenaLevel(x.arenaPoints))
                        .setArenaPoints(x.arenaPoints).setSeasonWinningRate(rate(x)));
            return b;
        });

        // ---------- guide and help (1012) ----------
        tcp.<Df1012.Cs_10120001>on(10120001, (a, q) -> {
            check(q.getGuideIndex() >= 1 && q.getGuideIndex() <= 23, 300, "引导步骤错误");
            a.guideIndex = Math.max(a.guideIndex, q.getGuideIndex());
            String infos = "{}";
            if (q.getGuideIndex() == 3) {
                StandInState.Team t = guideTeam(a);
                a.stageType = 0;
                infos = "{\"towerId\":" + StandInData.stageId(1, 1) + ",\"teamId\":" + t.id + "}";
            }
            return Df1012.Sc_10120001.newBuilder().setInfos(infos);
        });
        tcp.<Df1012.Cs_10120002>on(10120002, (a, q) -> {
            check(q.getPIndex() == 0, 404, "没有该帮助内容");
            String[] times = StandInData.option(SettingOption.PVP_BATTLE_SCHEDULE_TIME).split(",");
            return Df1012.Sc_10120002.newBuilder().setContent("竞技场开放时间：" + StandInData.option(SettingOption.PVP_PAIR_SCHEDULE_TIME)
                    + "。\n选择一支由6名15级以上英雄组成的队伍开始匹配，系统会为你寻找实力相近的对手。\n每回合准备时间" + times[0]
                    + "秒，策略时间" + times[1] + "秒。\n胜利获得积分和经验，失败扣除积分；中途退出会扣除信誉分。");
        });

        // ---------- training (1013) ----------
        tcp.<Df1013.Cs_10130001>on(10130001, (a, q) -> {
            Df1013.Sc_10130001.Builder b = Df1013.Sc_10130001.newBuilder();
            for (StandInState.Training t : a.training.values()) {
                Hero h = a.heroes.get(t.heroId);
                b.addInfos(Df1013.TrainingInfo.newBuilder().setPos(t.pos).setHid(h == null ? 0 : h.id)
                        .setHeroBaseId(h == null ? 0 : h.baseId).setLevel(h == null ? 0 : h.level));
            }
            return b;
        });
        tcp.<Df1013.Cs_10130002>on(10130002, (a, q) -> {
            StandInState.Training t = a.training.get(q.getPos());
            check(t != null && t.heroId == 0, 300, "该训练位不可用");
            Hero h = hero(a, q.getHid());
            check(h.level > 0 && h.level < 30, 300, "该英雄不能训练");
            for (StandInState.Training o : a.training.values()) check(o.heroId != h.id, 300, "该英雄已在训练中");
            t.heroId = h.id;
            t.since = st.now();
            return Df1013.Sc_10130002.newBuilder();
        });
        tcp.<Df1013.Cs_10130003>on(10130003, (a, q) -> {
            int[] r = train(a, q.getPos(), true);
            return Df1013.Sc_10130003.newBuilder().setUp(r[0]).setLevel(r[1]);
        });
        tcp.<Df1013.Cs_10130004>on(10130004, (a, q) -> {
            int[] r = train(a, q.getPos(), false);
            return Df1013.Sc_10130004.newBuilder().setUp(r[0]).setLevel(r[1]);
        });

        // ---------- wild challenge ladder (1014) ----------
        tcp.<Df1014.Cs_10140001>on(10140001, (a, q) -> {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(st.now()));
            int[] mine = ladder.get(day + "/" + a.id);
            int rank = mine == null ? 0 : ladderRank(day).indexOf(a.id) + 1;
            Df1014.Sc_10140001.Builder b = Df1014.Sc_10140001.newBuilder();
            String[][] rows = {{"LADDER_OPTION_1", day + " 00:00", "开始时间"}, {"LADDER_OPTION_2", day + " 23:59", "结束时间"},
                    {"LADDER_OPTION_4", "每天指定一个精英副本，从进入副本到击败首领用时最短者排名靠前；每人以当天最好成绩计入排行。", "规则"},
                    {"LADDER_OPTION_6", StandInData.stageName(ladderStage()) + "-精英副本", "目标副本"},
                    {"CURRENT_RANK", String.valueOf(rank), "当前排名"}, {"CURRENT_BEST_TIME", String.valueOf(mine == null ? 0 : mine[0]), "最好成绩"}};
            for (String[] r : rows)
                b.addSettings(Df1014.LadderBattleSetting.newBuilder().setOptionKey(r[0]).setOptionValue(r[1]).setDescription(r[2]));
            return b;
        });
        tcp.<Df1014.Cs_10140002>on(10140002, (a, q) -> {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(st.now()));
            Df1014.Sc_10140002.Builder b = Df1014.Sc_10140002.newBuilder();
            int pos = 0;
            for (int uid : ladderRank(day)) {
                Account x = st.accounts.get(uid);
                int[] r = ladder.get(day + "/" + uid);
                long when = ladderDate.getOrDefault(day + "/" + uid, st.now());
                b.addInfo(Df1014.RankInfo.newBuilder().setPos(++pos).setNickname(x.nickname).setTime(r[0])
                        .setBestCdate(when - r[0] * 1000L).setBestEdate(when).setUid(uid).setTeamMessage(teamNames(x, r[1])));
            }
            return b;
        });
    }

    // ---------- helpers: heroes, teams, mails, orders ----------
    private Df1001.UserHero.Builder userHero(Hero h) {
        return Df1001.UserHero.newBuilder().setId(h.id).setHeroBaseId(h.baseId).setLevel(h.level).setExp(h.exp)
                .setCardNum(h.cardNum).setSkillId1(h.skills[0]).setSkillId2(h.skills[1]).setSkillId3(h.skills[2])
                .setExtraStock(h.extraStock).setExtraSpirit(h.extraSpirit);
    }

    private Df1002.UserHeroTeam.Builder team(Account a, StandInState.Team t) {
        StringBuilder ids = new StringBuilder();
        Df1002.UserHeroTeam.Builder b = Df1002.UserHeroTeam.newBuilder().setId(t.id).setName(t.name);
        for (int i = 0; i < t.heroIds.size(); i++) {
            if (ids.length() > 0) ids.append(',');
            ids.append(t.heroIds.get(i));
            Hero h = a.heroes.get(t.heroIds.get(i));
            StandInState.Equip e = h == null ? null : h.equips.get(t.equipIds.get(i));
            if (e != null) b.addEquips(Df1002.UserHeroEquip.newBuilder().setId(e.id).setEquipId(e.equipId).setHeroId(h.id));
        }
        return b.setHeroIds(ids.toString());
    }

    private String teamNames(Account a, int teamId) {
        StandInState.Team t = a.teams.get(teamId);
        StringBuilder s = new StringBuilder();
        if (t != null) for (int id : t.heroIds) {
            Hero h = a.heroes.get(id);
            BaseHeroInfo info = h == null ? null : data.hero(h.baseId);
            if (info == null) continue;
            if (s.length() > 0) s.append('，');
            s.append(info.getName()).append(h.level).append("级");
        }
        return s.toString();
    }

    private static List<Integer> csv(String s) {
        List<Integer> r = new ArrayList<>();
        for (String p : s == null ? new String[0] : s.split(","))
            if (!p.trim().isEmpty()) r.add(Integer.parseInt(p.trim()));
        return r;
    }

    private static Df1003.UserMail.Builder mail(StandInState.Mail m) {
        return Df1003.UserMail.newBuilder().setId(m.id).setTitle(m.title).setContent(m.content)
                .setGoods(m.goods == null ? "" : m.goods).setState(m.state).setCdate(m.cdate);
    }

    static Map<String, Object> reward(int type, int rid, int num) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("type", type);
        r.put("rid", rid);
        r.put("num", num);
        return r;
    }

    /** Grants a JSON TaskReward[] (type, rid, num) and returns the wire rewards with their names. */
    private List<BasicProto.TaskReward> grantAll(Account a, String json) {
        List<BasicProto.TaskReward> got = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return got;
        List<Map<String, Double>> list = StandInData.GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, ?> r : list) {
            int type = ((Number) r.get("type")).intValue(), rid = r.get("rid") == null ? 0 : ((Number) r.get("rid")).intValue();
            int num = ((Number) r.get("num")).intValue();
            String name = st.grant(a, type, rid, num);
            got.add(BasicProto.TaskReward.newBuilder().setType(type).setRid(rid).setNum(num).setName(name).build());
        }
        return got;
    }

    private StandInData.Pack buyable(Account a, int id, int num) {
        StandInData.Pack p = data.pack(id);
        check(p != null, 404, "卡包不存在");
        check(num >= 1 && num <= 100, 300, "购买数量应为1到100");
        check(p.maxBuyNum == 0 || a.bought.getOrDefault(id, 0) + num <= p.maxBuyNum, 300, "超出购买上限");
        return p;
    }

    /** A real-money order: recorded, its body handed to the payment app, never paid here. */
    private BasicProto.PayRecord order(Account a, String kind, int item, int num, int type, int amount) {
        StandInState.Order o = new StandInState.Order();
        o.id = st.nextId();
        o.kind = kind;
        o.item = item;
        o.num = num;
        o.type = type;
        o.amount = amount;
        a.orders.add(o);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("orderId", "SI" + o.id);
        body.put("kind", kind);
        body.put("item", item);
        body.put("num", num);
        body.put("payType", type);
        body.put("amount", amount);
        body.put("state", "unpaid");
        return BasicProto.PayRecord.newBuilder().setBody(StandInData.GSON.toJson(body)).build();
    }

    private int spiritPrice(Account a) {
        List<Integer> prices = StandInData.optionList(SettingOption.BUY_SPIRIT_DEMAND);
        return prices.get(Math.min(a.todayBuyTimes, prices.size() - 1));
    }

    private static String arenaLevel(int points) {
        return ARENA_LEVELS[Math.max(0, Math.min(ARENA_LEVELS.length - 1, (points - 800) / 200))];
    }

    private static int rate(Account a) {
        return a.arenaGames == 0 ? 0 : a.arenaWins * 100 / a.arenaGames;
    }

    private StandInState.Team guideTeam(Account a) {
        for (StandInState.Team t : a.teams.values()) if (!t.heroIds.isEmpty()) return t;
        StandInState.Team t = new StandInState.Team();
        t.id = st.nextId();
        t.name = "新手队伍";
        for (Hero h : a.heroes.values()) {
            if (h.level > 0 && t.heroIds.size() < 3) {
                t.heroIds.add(h.id);
                t.equipIds.add(0);
            }
        }
        a.teams.put(t.id, t);
        return t;
    }

    private int[] train(Account a, int pos, boolean end) {
        StandInState.Training t = a.training.get(pos);
        check(t != null && t.heroId != 0, 300, "该训练位没有英雄");
        Hero h = hero(a, t.heroId);
        long interval = StandInData.optionInt(SettingOption.HERO_TRAINING_ONCE_MINUTE) * 60000L;
        long times = (st.now() - t.since) / interval;
        t.since += times * interval;
        boolean up = st.addExp(h, (int) times * StandInData.optionInt(SettingOption.HERO_TRAINING_ONCE_EXP));
        if (end) t.heroId = 0;
        return new int[]{up ? 1 : 0, h.level};
    }

    // ---------- towers ----------
    private List<Map<String, Object>> stageRewards(int stageId, int type) {
        List<Map<String, Object>> r = new ArrayList<>();
        Map<String, Object> d = reward(0, 0, 20 * (stageId / 10) + 10 * (stageId % 10) + (type == 1 ? 50 : 0));
        d.put("description", "钻石");
        r.add(d);
        Map<String, Object> p = reward(1, type == 1 ? 2 : 1, 1);
        p.put("description", data.pack(type == 1 ? 2 : 1).name);
        r.add(p);
        return r;
    }

    private TowerMonsterInfo.MonsterData monsterData(int id, int level) {
        BaseMonster m = data.monster(id);
        int[] s = data.monsterStats(id, level);
        List<Integer> skills = data.monsterSkillIds(id, level);
        TowerMonsterInfo.MonsterData md = new TowerMonsterInfo.MonsterData();
        md.setHid(id);
        md.setHname(m == null ? "怪物" : m.getName());
        md.setType(2);
        md.setLevel(level);
        md.setAttack(s[0]);
        md.setHp(s[1]);
        md.setSkill1(skills.get(0));
        md.setSkill2(skills.get(1));
        BaseMonsterSkill s1 = data.monsterSkill(skills.get(0)), s2 = data.monsterSkill(skills.get(1));
        md.setSkill1Name(s1 == null ? "" : s1.getName());
        md.setSkill2Name(s2 == null ? "" : s2.getName());
        return md;
    }

    private StandInState.Tower newTower(Account a, int stageId, int type, int teamId) {
        StandInState.Tower t = new StandInState.Tower();
        t.id = st.nextId();
        t.stageId = stageId;
        t.type = type;
        t.teamId = teamId;
        t.started = st.now();
        int region = stageId / 10, n = stageId % 10;
        int[] mons = StandInData.REGION_MONSTERS[region - 1];
        int level = (region - 1) * 6 + n * 2 + (type == 1 ? 5 : 0);
        List<TowerBoxAndMonsterInfo> boxes = new ArrayList<>();
        boxes.add(monsterBox("1", level, mons[0], mons[1]));
        boxes.add(monsterBox("2", level + 1, mons[1], mons[2], mons[0]));
        boxes.add(box("3", 1));
        TowerBoxAndMonsterInfo mystery = box("4", 2);
        List<Integer> weights = StandInData.optionList(SettingOption.TOWER_MYSTERY_PROBABILITY);
        int roll = st.random.nextInt(Math.max(1, weights.stream().mapToInt(Integer::intValue).sum())), k = 0;
        while (k < weights.size() - 1 && roll >= weights.get(k)) roll -= weights.get(k++);
        mystery.setMysteryOptionInfos(new MysteryOptionInfo(MysteryOptionType.values()[k % MysteryOptionType.values().length]));
        boxes.add(mystery);
        TowerBoxAndMonsterInfo bless = box("5", 3);
        bless.setBaseBlessing(data.blessings.get(st.random.nextInt(data.blessings.size())));
        boxes.add(bless);
        boxes.add(monsterBox("6", level + 2, mons[2], mons[0], mons[1]));
        boxes.add(monsterBox(BOSS, level + 3, mons[3], mons[1], mons[2]));
        t.allMonsters = StandInData.GSON.toJson(boxes);
        t.allNextLines = "{\"1\":[\"2\",\"3\"],\"2\":[\"4\",\"5\"],\"3\":[\"4\",\"5\"],\"4\":[\"6\"],\"5\":[\"6\"],\"6\":[\"-1\"]}";
        a.tower = t;
        return t;
    }

    private static TowerBoxAndMonsterInfo box(String position, int type) {
        TowerBoxAndMonsterInfo b = new TowerBoxAndMonsterInfo();
        b.setPosition(position);
        b.setType(type);
        return b;
    }

    private TowerBoxAndMonsterInfo monsterBox(String position, int level, int... monsterIds) {
        TowerBoxAndMonsterInfo b = box(position, 0);
        List<TowerMonsterInfo.MonsterData> list = new ArrayList<>();
        for (int id : monsterIds) list.add(monsterData(id, level));
        b.setMonsterInfos(list);
        return b;
    }

    private List<TowerBoxAndMonsterInfo> boxes(StandInState.Tower t) {
        return StandInData.GSON.fromJson(t.allMonsters, new TypeToken<List<TowerBoxAndMonsterInfo>>() { }.getType());
    }

    private Map<String, List<String>> lines(StandInState.Tower t) {
        return StandInData.GSON.fromJson(t.allNextLines, new TypeToken<Map<String, List<String>>>() { }.getType());
    }

    private String beforeBoss(StandInState.Tower t) {
        for (Map.Entry<String, List<String>> e : lines(t).entrySet()) if (e.getValue().contains(BOSS)) return e.getKey();
        return "";
    }

    private Df1007.UserTowerInfo.Builder towerInfo(Account a, StandInState.Tower t) {
        StandInState.StageRecord r = a.stages.get(t.stageId + "/" + t.type);
        return Df1007.UserTowerInfo.newBuilder().setId(t.id).setName(StandInData.stageName(t.stageId)).setType(t.type)
                .setComplete(r == null ? 0 : r.complete).setAllMonsters(t.allMonsters).setAllNextLines(t.allNextLines)
                .setBigScreenName(StandInData.REGIONS[t.stageId / 10 - 1]).setTag(t.tag);
    }

    private Df1007.Sc_10070008.Builder enterFloor(Account a, int towerId, String position, boolean portal) {
        StandInState.Tower t = a.tower;
        check(t != null && t.id == towerId, 404, "没有进行中的副本");
        Df1007.CheckResponse.Builder c = Df1007.CheckResponse.newBuilder().setLastPosition(t.tag);
        if (portal) {
            StandInState.StageRecord r = a.stages.get(t.stageId + "/" + t.type);
            check(r != null && r.complete == 1, 300, "通关后才能使用传送门");
            spend(a, StandInData.optionInt(SettingOption.TOWER_ARRIVE_BOSS));
            t.tag = beforeBoss(t);
            return Df1007.Sc_10070008.newBuilder().setCheckInfo(c.setLastPosition(t.tag));
        }
        List<String> reachable = t.tag.isEmpty() ? Collections.singletonList("1") : lines(t).get(t.tag);
        check(reachable != null && reachable.contains(position), 300, "该位置不可到达");
        TowerBoxAndMonsterInfo box = null;
        List<TowerBoxAndMonsterInfo> all = boxes(t);
        for (TowerBoxAndMonsterInfo b : all) if (b.getPosition().equals(position)) box = b;
        check(box != null, 404, "该位置不存在");
        switch (box.getType()) {
            case 0: {
                StandInBattle b = towerBattle(a, t, box);
                t.battleId = b.id;
                t.pendingPosition = position;
                c.setId(b.id);
                break;
            }
            case 2: {
                MysteryOptionType type = box.getMysteryOptionInfos().getType();
                t.tag = position;
                if (type == MysteryOptionType.DirectBoss) {
                    t.tag = beforeBoss(t);
                } else if (type == MysteryOptionType.HeroTask) {
                    BaseTask task = data.tasks.get(st.random.nextInt(data.tasks.size()));
                    c.setTaskId(task.getId());
                    if (st.giveHeroTask(a, task) == null) {
                        c.setTaskCardNum(10);
                        st.grant(a, 2, task.getHeroId(), 10);
                    }
                } else if (type == MysteryOptionType.Sabotage) {
                    for (TowerBoxAndMonsterInfo b : all)
                        if (b.getType() == 0) for (TowerMonsterInfo.MonsterData md : b.getMonsterInfos()) {
                            TowerMonsterInfo.MonsterData up = monsterData(md.getHid(), md.getLevel() + 2);
                            md.setLevel(up.getLevel());
                            md.setAttack(up.getAttack());
                            md.setHp(up.getHp());
                        }
                    t.allMonsters = StandInData.GSON.toJson(all);
                    c.setAllMonsters(t.allMonsters);
                }
                c.setLastPosition(t.tag);
                break;
            }
            case 3:
                t.blessingCareer = box.getBaseBlessing().getCareer();
                t.tag = position;
                break;
            default:
                t.tag = position;
        }
        return Df1007.Sc_10070008.newBuilder().setCheckInfo(c);
    }

    // ---------- battles ----------
    private StandInBattle battle(Account a, int id) {
        StandInBattle b = battles.get(id);
        check(b != null && b.uid == a.id, 404, "战斗不存在");
        return b;
    }

    private int actionTime(StandInBattle b) {
        String[] t = StandInData.option(SettingOption.PVP_BATTLE_SCHEDULE_TIME).split(",");
        if (b.kind != 1) return 0;
        return Integer.parseInt(t[b.state == BattleState.Prepare ? 0 : 1].trim());
    }

    private void strategyPhase(Account a, StandInBattle b) {
        tcp.push(a, 10090010, Df1009.Sc_10090010.newBuilder().setActionTime(actionTime(b)).setRoundData(b.roundData(false)));
    }

    private SkillData heroSkill(int id) {
        BaseHeroSkill s = data.heroSkill(id);
        return StandInBattle.skill(s.getId(), s.getName(), 0, s.getSpeed(), s.getDelay(), s.getDescription());
    }

    private SkillData monsterSkill(int id) {
        BaseMonsterSkill s = data.monsterSkill(id);
        return s == null ? null : StandInBattle.skill(s.getId(), s.getName(), 1, s.getSpeed(), s.getDelay(), s.getDescription());
    }

    /** The player's side: the team's heroes with their stats, skills, god skills and blessing. */
    private void addTeam(StandInBattle b, Account a, StandInState.Team team, StandInState.Tower tower) {
        for (int i = 0; i < team.heroIds.size(); i++) {
            Hero h = a.heroes.get(team.heroIds.get(i));
            if (h == null || h.level <= 0) continue;
            BaseHeroInfo info = data.hero(h.baseId);
            int[] s = st.heroStats(h);
            List<SkillData> skills = new ArrayList<>();
            for (int id : h.skills) if (id != 0 && data.heroSkill(id) != null) skills.add(heroSkill(id));
            if (skills.isEmpty()) skills.add(monsterSkill(5011));
            if (tower != null) {
                Integer god = tower.heroGodSkill.get(h.baseId);
                BaseGodSkill g = god == null ? null : data.godSkill(god);
                if (g != null) skills.add(StandInBattle.skill(g.getId(), g.getName(), 2, g.getSpeed(), g.getDelay(), g.getDescription()));
                if (info != null && info.getCareer() == tower.blessingCareer) s[0] = s[0] * 110 / 100;
            }
            b.userHeroOf.put(b.add(true, info == null ? "英雄" : info.getName(), h.baseId, h.level, s[0], s[1], 1, skills).id, h.id);
        }
    }

    private StandInBattle newBattle(Account a, int kind, String target) {
        StandInBattle b = new StandInBattle(st.nextId(), a.id, kind, target);
        b.started = st.now();
        battles.put(b.id, b);
        return b;
    }

    private StandInBattle towerBattle(Account a, StandInState.Tower t, TowerBoxAndMonsterInfo box) {
        StandInState.Team team = a.teams.get(t.teamId);
        check(team != null, 404, "队伍不存在");
        StandInBattle b = newBattle(a, 0, StandInData.stageName(t.stageId));
        b.towerId = t.id;
        b.position = box.getPosition();
        addTeam(b, a, team, t);
        for (TowerMonsterInfo.MonsterData md : box.getMonsterInfos()) {
            List<SkillData> skills = new ArrayList<>();
            for (int id : new int[]{md.getSkill1(), md.getSkill2(), md.getSkill3()}) {
                SkillData s = id == 0 ? null : monsterSkill(id);
                if (s != null) skills.add(s);
            }
            b.add(false, md.getHname(), md.getHid(), md.getLevel(), md.getAttack(), md.getHp(), 2, skills);
        }
        b.deployEnemies();
        return b;
    }

    /** An arena battle against a robot team of heroes near the player's level. */
    private StandInBattle arenaBattle(Account a, StandInState.Team team) {
        if (team == null) return null;
        StandInBattle b = newBattle(a, 1, "竞技场对手");
        addTeam(b, a, team, null);
        int level = 1;
        for (int id : team.heroIds) level = Math.max(level, a.heroes.get(id) == null ? 1 : a.heroes.get(id).level);
        List<Integer> pool = new ArrayList<>();
        for (BaseHeroInfo h : data.heroes) if (data.heroSkill(h.getId(), 1, 1) != null) pool.add(h.getId());
        Collections.shuffle(pool, st.random);
        for (int i = 0; i < Math.min(team.heroIds.size(), pool.size()); i++) {
            int baseId = pool.get(i);
            int[] s = data.heroStats(baseId, level);
            List<SkillData> skills = new ArrayList<>();
            for (int slot = 1; slot <= 3; slot++) {
                BaseHeroSkill hs = data.heroSkill(baseId, slot, 1);
                if (hs != null && hs.getNeedLevel() <= level) skills.add(heroSkill(hs.getId()));
            }
            if (skills.isEmpty()) skills.add(monsterSkill(5011));
            b.add(false, data.hero(baseId).getName(), baseId, level, s[0], s[1], 1, skills);
        }
        b.deployEnemies();
        return b;
    }

    /** The battle is over: exp, levels, tasks, tower, arena; then push 10090011. */
    private void finish(Account a, StandInBattle b) {
        if (b.finishSent) return;
        b.finishSent = true;
        b.state = BattleState.Finished;
        boolean win = b.result == StandInBattle.WIN;
        int exp = win ? (b.kind == 1 ? StandInData.optionInt(SettingOption.PVP_WIN_EXP) : 10 + 5 * b.enemiesKilled) : 5;
        Df1009.BattleFinish.Builder f = Df1009.BattleFinish.newBuilder().setWin(b.result).setType(b.kind).setNum(exp);
        for (int id : b.userHeroIds()) {
            Hero h = a.heroes.get(id);
            if (h == null) continue;
            f.addUserHeroIds(id);
            if (st.addExp(h, exp)) {
                f.addUpLevelHeroBaseIds(h.baseId);
                if (h.level == 30) {
                    h.extraStock += 10;
                    h.extraSpirit += 100;
                    tcp.push(a, 10010006, Df1001.Sc_10010006.newBuilder().setHeroId(h.baseId).setAddStock(10).setAddSpirit(100));
                }
            }
        }
        if (b.kind == 1) {
            int delta = win ? 20 : b.result == StandInBattle.DRAW ? 0 : -20;
            a.arenaPoints = Math.max(0, a.arenaPoints + delta);
            a.arenaGames++;
            if (win) {
                a.arenaWins++;
                a.arenaDone++;
            }
            f.setPoints(Math.abs(delta));
        } else {
            StandInState.Tower t = a.tower;
            if (t != null && t.id == b.towerId) {
                t.battleId = 0;
                if (win) {
                    t.tag = b.position;
                    if (BOSS.equals(b.position)) stageCleared(a, t);
                } else {
                    a.tower = null;
                }
            }
            if (win) for (StandInState.Task task : st.progressTasks(a)) tcp.push(a, 10080012, Df1008.Sc_10080012.newBuilder());
        }
        tcp.push(a, 10090011, Df1009.Sc_10090011.newBuilder().setBattleFinish(f));
    }

    private void stageCleared(Account a, StandInState.Tower t) {
        String key = t.stageId + "/" + t.type;
        StandInState.StageRecord r = a.stages.computeIfAbsent(key, k -> new StandInState.StageRecord());
        int seconds = (int) Math.max(1, (st.now() - t.started) / 1000);
        if (r.complete == 0) r.firstDate = st.now();
        r.complete = 1;
        r.fasterTime = r.fasterTime == 0 ? seconds : Math.min(r.fasterTime, seconds);
        t.cleared = true;
        if (t.type == 1 && t.stageId == ladderStage()) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(st.now()));
            int[] best = ladder.get(day + "/" + a.id);
            if (best == null || seconds < best[0]) {
                ladder.put(day + "/" + a.id, new int[]{seconds, t.teamId});
                ladderDate.put(day + "/" + a.id, st.now());
            }
        }
    }

    /** 10090007: leave the battle; a won PvE battle yields its rewards (and god skills to pick). */
    private Df1009.Sc_10090007.Builder collect(Account a, StandInBattle b) {
        Df1009.Sc_10090007.Builder r = Df1009.Sc_10090007.newBuilder();
        if (b.result == StandInBattle.RUNNING) {
            b.result = StandInBattle.LOSS;
            if (b.kind == 1) a.creditScore = Math.max(0, a.creditScore - 10);
            b.finishSent = true;
            battles.remove(b.id);
            StandInState.Tower t = a.tower;
            if (t != null && t.battleId == b.id) t.battleId = 0;
            return r;
        }
        if (b.result != StandInBattle.WIN || b.kind != 0 || b.rewarded) return r;
        b.rewarded = true;
        StandInState.Tower t = a.tower;
        List<Map<String, Object>> rewards = new ArrayList<>();
        if (t != null && t.cleared) {
            rewards = stageRewards(t.stageId, t.type);
            a.tower = null;
        } else {
            rewards.add(reward(0, 0, 5 + b.enemiesKilled));
            Hero h = b.userHeroIds().isEmpty() ? null : a.heroes.get(b.userHeroIds().get(st.random.nextInt(b.userHeroIds().size())));
            if (t != null && h != null) {
                List<Integer> offer = new ArrayList<>();
                for (BaseGodSkill g : data.godSkills)
                    if (g.getLevel() == 1 && csv(g.getHeroIds()).contains(h.baseId)) offer.add(g.getId());
                Collections.shuffle(offer, st.random);
                t.offeredGodSkills.clear();
                t.offeredGodSkills.addAll(offer.subList(0, Math.min(3, offer.size())));
                t.godHeroBaseId = h.baseId;
                r.addAllGodSkillId(t.offeredGodSkills).setHeroId(h.baseId);
            }
        }
        r.addAllTaskRewards(grantAll(a, StandInData.GSON.toJson(rewards)));
        currencies(tcp, a);
        return r;
    }

    // ---------- ladder ----------
    private int ladderStage() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return StandInData.stageId(1 + day % StandInData.REGIONS.length, 1 + day % StandInData.STAGES_PER_REGION);
    }

    private List<Integer> ladderRank(String day) {
        List<Integer> uids = new ArrayList<>();
        for (String k : ladder.keySet()) if (k.startsWith(day + "/")) uids.add(Integer.parseInt(k.substring(day.length() + 1)));
        uids.sort((x, y) -> ladder.get(day + "/" + x)[0] - ladder.get(day + "/" + y)[0]);
        return uids;
    }
}

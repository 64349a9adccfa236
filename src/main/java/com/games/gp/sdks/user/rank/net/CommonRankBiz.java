package com.games.gp.sdks.user.rank.net;

/**
 * Singleton facade over CommonRankNet; every method forwards unchanged and returns the raw
 * response string, or "" when the request failed.
 */
public class CommonRankBiz {
     private static CommonRankBiz instance = null;
     private static CommonRankNet  net     = null;

     /**
      * Lazy creation without synchronization, so two threads calling this at the same moment could
      * each build an instance.
      */
     public static CommonRankBiz getInstance() {
          if (instance == null) {
               instance = new CommonRankBiz();
          }
          return instance;
     }

     /**
      * 私有构造方法
      */
     private CommonRankBiz() {
          // The static net field is assigned here, so it stays null until getInstance has run
          // once.
          net = new CommonRankNet();
     }


     /**
      * 存储PVP对战结果
      *
      * @param jsonData 数据
      * @return 结果
      */
     public String setPvpArchive(String jsonData) {
          return net.setPvpArchive(jsonData);
     }

     /**
      * 获取PVP存档
      *
      * @param rank_type 对应排行区分数据
      * @return 结果
      */
     public String getPvpArchive(String rank_type) {
          return net.getPvpArchive(rank_type);
     }

     /**
      * 排行榜
      *
      * @param rank_type 分组
      * @param startR    开始排名
      * @param endR      结束排名
      * @return 结果
      */
     public String getPvpRank(String rank_type, int startR, int endR,
                              boolean getOldRank) {
          // Negative bounds are clamped to 0 further down, not here.
          return net.getPvpRank(rank_type, startR, endR, getOldRank);
     }


     /**
      * 积分修改
      *
      * @param rank_type 分组
      * @param value     修改值
      * @return 结果
      */
     public String setPvpRank(String rank_type, float value) {
          return net.setPvpRank(rank_type, value);
     }

     /**
      * 对手信息
      *
      * @param rank_type 分组
      * @param fuid      对手信息
      * @return 结果
      */
     public String getPvpRival(String rank_type, String fuid) {
          return net.getPvpRival(rank_type, fuid);
     }


     /**
      * 附近的对手
      *
      * @param rank_type 分组
      * @param value     分数
      * @return 结果
      */
     public String getPvpNearUsers(String rank_type, float value) {
          // Forwards to getNearUsers; the Biz and Net method names differ.
          return net.getNearUsers(rank_type, value);
     }

     /**
      * 设置排行榜数据,上传用户个人信息
      *
      * @param rank_type 排行榜type
      * @param score     主排序分数
      * @param score_ext 次级
      * @param user_info json(userid等)
      * @return 结果
      */
     public String setRanks(String rank_type, float score, float score_ext,
                            String user_info, String black_ext_rules) {
          // Goes to the general rank endpoint through postString, unlike the PVP calls, which use
          // postL.
          return net.setRanks(rank_type, score, score_ext, user_info,
                  black_ext_rules);
     }

     /**
      * 获取排行榜数据
      *
      * @param rank_type       排行榜type
      * @param limit           数量
      * @param black_ext_rules 黑名单规则
      * @return 排行榜数据
      */
     public String getRanks(String rank_type, int limit, String black_ext_rules) {
          return net.getRanks(rank_type, limit, black_ext_rules);
     }

     /**
      * Only the rank type is sent; no limit is passed for this endpoint.
      */
     public String getR100(String rank_type) {
          return net.getR100(rank_type);
     }

     /**
      * 获取通用数据
      *
      * @param action action
      * @param param  参数
      * @return 结果
      */
     public String getCommonData(String action, String param) {
          return net.getCommonData(action, param);
     }

     /**
      * Sent to the PVP filter endpoint as a type and param pair; the result is passed back
      * unparsed.
      */
     public String checkCommonFilter(String type, String param) {
          return net.checkCommonFilter(type, param);
     }

     /**
      * 获取附近排行榜数据
      *
      * @param rank_type 排行榜type
      * @param count     数量
      * @return 排行榜数据
      */
     public String getNearRank(String rank_type, int count) {
          return net.getNearRank(rank_type, count);
     }

}

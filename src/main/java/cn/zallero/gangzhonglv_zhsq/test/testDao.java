/*
 * Exercises the shopping-cart Dao singleton directly, inserting, querying, updating, deleting and
 * counting rows built from LocalShoppingCartBean fields. No method asserts anything, so each
 * passes unless a call throws, and results are only printed or logged. The methods share the
 * database, so what the query, update, delete and count calls find depends on which inserts ran
 * before.
 */
package cn.zallero.gangzhonglv_zhsq.test;

import android.test.AndroidTestCase;

import cn.zallero.gangzhonglv_zhsq.db.Dao;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;
import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.utils.D;

import java.util.List;

public class testDao extends AndroidTestCase {

    /**
     * 测试插入一条数据
     */
    public void testInsert(){
        LocalShoppingCartBean bean = new LocalShoppingCartBean();
        bean.setmAreaId("1");
        bean.setmGoodId("12");
        bean.setmGoodNumber("123");
        bean.setmTouristId("1234");
        long rows = Dao.getInstance().doInsert(bean);
        // The returned value is only printed, so the test passes whether or not it equals 1.
        if (rows ==1){
            System.out.println("插入成功");
        }else{
            System.out.println("插入不成功");
        }

    }

    /**
     * 测试插入多条数据,先提供一条
     */
    public void testInsertMany(){
        LocalShoppingCartBean bean = new LocalShoppingCartBean();
        bean.setmAreaId("1");
        bean.setmGoodId("1");
        bean.setmGoodNumber("1");
        bean.setmTouristId("1");
        // The loop runs for i = 1 to 4, inserting four clones with good ids "1" to "4" that keep
        // the template's area, number and tourist id; the template itself is never inserted.
        for (int i = 1; i < 5; i++) {
            LocalShoppingCartBean clone = (LocalShoppingCartBean) bean.clone();
            clone.setmGoodId(""+i);
            Dao.getInstance().doInsert(clone);

        }


    }

    /**
     * 测试获取所有的数据
     */
    public void testQuery(){
        //模拟登陆数据
        PhoneSmsLoginBean.LoginContent loginContent = new PhoneSmsLoginBean().new LoginContent();
        loginContent.TouristID = "1";
        // Sets a login record with TouristID "1" in UserInfo before reading all rows.
        UserInfo.setLoginBean(loginContent);
        List<LocalShoppingCartBean> beans = Dao.getInstance().doQueryAll();
        for (int i = 0; i < beans.size(); i++) {
            System.out.println("获得的数据"+beans.get(i).toString());
        }
    }

    /**
     * 测试更新数量操作
     */
    public void testUpdate(){
        LocalShoppingCartBean bean = new LocalShoppingCartBean();
        bean.setmAreaId("1");
        bean.setmGoodId("1");
        bean.setmGoodNumber("999");
        bean.setmTouristId("1");
        Dao dao = Dao.getInstance();
        dao.doUpdateGoodNumber(bean);
    }

    /**
     * 测试删除特定数据
     */
    public void testDelete(){
        LocalShoppingCartBean bean = new LocalShoppingCartBean();
        bean.setmAreaId("1");
        bean.setmGoodId("17");
        bean.setmGoodNumber("999");
        bean.setmTouristId("1234");
        Dao dao = Dao.getInstance();
        dao.doDelete(bean);
    }

    /**
     * 测试查询商品数量
     */
    public void testCount(){
        int count = Dao.getInstance().queryCount("1");
        D.w("获得的数量是:"+count);
    }

    /**
     * 测试查询指定地区的指定商品
     */
    public void testQueryOne(){
        String areaId = "1";
        int goodId = 73;
        LocalShoppingCartBean localShoppingCartBean = Dao.getInstance().doQueryOne(areaId, goodId);
        // The result is dereferenced without a null check, so the call needs an existing row for
        // area "1" and good 73.
        D.w("获得的对象是:"+localShoppingCartBean.toString());
    }
}

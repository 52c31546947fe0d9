/*
 * Wraps a list of mall goods whose fields are public and read directly; toString lists every field
 * by name.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.util.ArrayList;

/**
 * 商城商品列表
 */
public class GoodListBean extends NetBaseBean {
	public ArrayList<GoodListContent> content;

	public class GoodListContent {
		public String AddTime;
		public String Describe;
		public int Id;
		public String ImageUrl;
		public boolean IsGround;
		public boolean IsHot;
		public String Name;
		public String Price;
		public String Standard;
		public String StoreId;
		public String TypeId;

		@Override
		public String toString() {
			return "GoodListContent{" +
					"AddTime='" + AddTime + '\'' +
					", Describe='" + Describe + '\'' +
					", Id=" + Id +
					", ImageUrl='" + ImageUrl + '\'' +
					", IsGround=" + IsGround +
					", IsHot=" + IsHot +
					", Name='" + Name + '\'' +
					", Price='" + Price + '\'' +
					", Standard='" + Standard + '\'' +
					", StoreId='" + StoreId + '\'' +
					", TypeId='" + TypeId + '\'' +
					'}';
		}
	}
}

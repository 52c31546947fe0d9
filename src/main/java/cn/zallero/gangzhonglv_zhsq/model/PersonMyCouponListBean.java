/*
 * Coupon list reply: getContent returns MyCouponBean rows. Each row is built by a constructor that
 * takes id first, even though the fields declare it last.
 */
package cn.zallero.gangzhonglv_zhsq.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 
 * 创建优惠券列表数据类
 */
public class PersonMyCouponListBean extends NetBaseBean {
	private static final long serialVersionUID = 1L;
	private ArrayList<MyCouponBean> content = null;

	public ArrayList<MyCouponBean> getContent() {
		return content;
	}

	public class MyCouponBean implements Serializable {
		private String title;
		private String money;
		private String type;
		private String date;
        /**
         * Not set by the constructor, so getImageUrl returns null for coupons built that way.
         */
        private String imageUrl;
        /**
         * Plain int passed straight through; this class gives no meaning to its values.
         */
        private int use_type;
		private long id;

		public MyCouponBean(long id, String title, String money, String type, String date, int use_type) {
			super();
			this.title = title;
			this.money = money;
			this.type = type;
			this.date = date;
			this.id = id;
            this.use_type = use_type;
		}

		public String getTitle() {
			return title;
		}

		public String getMoney() {
			return money;
		}

		public String getType() {
			return type;
		}

		public String getDate() {
			return date;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public long getId() {
			return id;
        }

		public int getUse_type() {
			return use_type;
		}
	}
}

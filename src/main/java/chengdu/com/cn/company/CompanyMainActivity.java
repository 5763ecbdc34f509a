package chengdu.com.cn.company;

import chengdu.com.cn.BaseActivity;

/**
 * 企业主界面
 */
public class CompanyMainActivity extends BaseActivity {
}

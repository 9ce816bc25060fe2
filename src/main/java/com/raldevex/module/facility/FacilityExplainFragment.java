/*
 * Shows a paged list of explain items loaded through FacilityPresenter, with pull-to-refresh,
 * load-more, and a reload when a network-available event arrives. Every load goes through
 * loadData, which sends the current page number with a timestamp and token for the
 * "introduce/listAll" request. The presenter answers through showVideoOfFacilityExplain or
 * onError. The page and isRefresh fields are shared by the refresh listener, the load-more
 * listener, the event handler and both callbacks. Each path sets page before calling loadData, and
 * the callbacks read it to decide whether to replace, append or roll back. The callbacks use the
 * adapter and list built in initRecyclerView.
 */
package com.raldevex.module.facility;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.raldevex.constants.IntentFlag;
import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.module.facility.adapter.ExplainAdapter;
import com.raldevex.module.facility.contract.FacilityContract;
import com.raldevex.module.facility.entity.BleDeviceFormUrl;
import com.raldevex.module.facility.entity.ExplainBean;
import com.raldevex.module.facility.presenter.FacilityPresenter;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 功能测试说明
 */
public class FacilityExplainFragment extends BaseFragment implements FacilityContract.View {

    @BindView(R.id.srl_facility_explain)
    SwipeRefreshLayout srlExplain;
    @BindView(R.id.rv_facility_explain)
    RecyclerView rvExplain;

    /**
     * Created in initData; loadData calls through it, so it must be set before the first load is
     * requested.
     */
    private FacilityPresenter presenter;

    /**
     * Backing list handed to the adapter in initRecyclerView; it is changed in place and the
     * adapter is then notified, so it must stay the same instance.
     */
    private List<ExplainBean.ListBean> explains;
    private ExplainAdapter adapter;

    /**
     * 1-based page number sent with each request: load-more raises it, refresh and the network
     * event reset it to 1, and a failed later page lowers it.
     */
    private int page;
    /**
     * Set only by pull-to-refresh and cleared by the next successful response, which then empties
     * the list before adding.
     */
    private boolean isRefresh;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_facility_explain;
    }

    @Override
    protected void initView(View view) {
        //设置刷新默认圆圈颜色
        srlExplain.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getActivity()),R.color.common_first_main_color));
        //刷新监听初始化
        srlExplain.setOnRefreshListener(()->{
            isRefresh = true;//标志变量
            page = 1;//重置页码
            loadData();
        });
        setRegisterEventBus();

        initRecyclerView();
    }

    @Override
    protected void initData(View view) {
        page = 1;
        presenter = new FacilityPresenter(this);
        loadData();
    }

    @Override
    protected void onEvent(MsgEvent msgEvent) {
        // Events can arrive after the fragment has left its activity; loadData calls getString,
        // which needs an attached fragment, so it stops here.
        if (getActivity() == null){
            return;
        }
        // Only this message code causes a reload, from the first page.
        if (EventCode.ON_NETWORK_AVAILABLE == msgEvent.getMsgCode()){
            //刷新列表，更新视频展示
            page = 1;
            loadData();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
        srlExplain.setRefreshing(false);//停止刷新动画
        // page above 1 means a load-more failed; at page 1 (first load or refresh) there is
        // nothing to keep, so the empty view is shown instead.
        if (page > 1){
            // A failed load-more keeps the loaded items and asks for the same page next time.
            page --;
            adapter.loadMoreFail();
            return;
        }
        //无数据
        showLoadingEmpty(adapter,null);
    }

    @Override
    public void showAddOrDelResult(BaseEntity entity) {

    }

    @Override
    public void showBleDeviceList(List<BleDeviceFormUrl> list) {

    }

    @Override
    public void showVideoOfFacilityExplain(ExplainBean entity) {
        srlExplain.setRefreshing(false);//停止刷新动画
        // The old items are cleared only when new data arrives, so they stay on screen while a
        // refresh is loading. A first page always replaces the list (two overlapping loads of it
        // add nothing twice).
        if (isRefresh || 1 == page){//刷新操作
            isRefresh = false;
            explains.clear();
        }
        List<ExplainBean.ListBean> list = entity.getList();
        // A non-empty page is appended, and load-more is re-armed so scrolling to the end can
        // request the next page.
        if (list != null && list.size()>0){
            explains.addAll(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();//还有数据
        }else{// list为空时
            // An empty first page means there is no data at all; an empty later page means the end
            // of the list, so load-more is told there is nothing more.
            if (1 == page){
                //无数据
                showLoadingEmpty(adapter,null);
            }else {
                adapter.loadMoreEnd();//没有更多数据
            }
        }
    }

    private void loadData(){
        // Keys come from string resources; this map and the path go to NetUtils.getBaseParam,
        // whose result is what the presenter receives.
        Map<String,Object> dataMap = new HashMap<>();
        dataMap.put(getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());
        dataMap.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        dataMap.put(getString(R.string.url_base_key_page),page);
        Map<String,Object> map = NetUtils.getBaseParam(getActivity(),"introduce/listAll",dataMap);
        presenter.getVideoOfFacilityExplain(map);
    }

    private void initRecyclerView(){
        explains = new ArrayList<>();
        //设置垂直方向
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvExplain.setLayoutManager(manager);
        adapter = new ExplainAdapter(R.layout.facility_explain_item,explains);
        rvExplain.setAdapter(adapter);
        //设置item监听
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the same list the adapter shows, so the clicked item is sent whole
            // as an Intent extra, which FacilityExplainInfoActivity reads back as a Parcelable.
            ExplainBean.ListBean bean = explains.get(position);
            Intent intent = new Intent(getActivity(),FacilityExplainInfoActivity.class);
            intent.putExtra(IntentFlag.OBJECT,bean);
            jumpToActivity(intent);
        });

        //设置加载更多
        adapter.setOnLoadMoreListener(()->{
            // Advanced before loading so the request asks for the next page; onError steps it back
            // if that page fails.
            page ++;
            loadData();
        },rvExplain);
    }
}

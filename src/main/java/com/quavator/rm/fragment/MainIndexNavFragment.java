/*
 * Shows one paged list on the home screen, which is drafts, notices, meetings or tasks depending
 * on the type argument, loaded from a server with pull-to-refresh and load-more. newInstance
 * stores the arguments, and onCreate reads them back. onViewCreated wires the refresh layout,
 * builds the adapter for the type through initAdapter, resets page_no and loads the first page
 * through requestListData. Each response either replaces or extends the list for the type,
 * advances page_no unless the server reports the last page, and posts RefreshIndexNav with the
 * total count. Tapping a row opens WebViewActivity for a result, and a
 * RefreshIndexDataWithPosition event with the matching request code reloads from the first page.
 */
package com.quavator.rm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quavator.rm.Bean.ArticleDataBean;
import com.quavator.rm.Bean.H5ParamBean;
import com.quavator.rm.Bean.IdParam;
import com.quavator.rm.Bean.MeetingBean;
import com.quavator.rm.Bean.NoticeBean;
import com.quavator.rm.Bean.PendingArticlesBean;
import com.quavator.rm.Bean.TaskBean;
import com.quavator.rm.R;
import com.quavator.rm.adapter.MainIndexNavArticleAdapter;
import com.quavator.rm.adapter.MainIndexNavInformAdapter;
import com.quavator.rm.adapter.MainIndexNavMeetingAdapter;
import com.quavator.rm.adapter.MainIndexNavTaskAdapter;
import com.quavator.rm.event.RefreshIndexDataWithPosition;
import com.quavator.rm.event.RefreshIndexNav;
import com.quavator.rm.ui.ConversationListActivity;
import com.quavator.rm.ui.WebViewActivity;
import com.quavator.rm.util.DateTimeUtil;
import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.GsonUtil;
import com.quavator.rm.util.NetworkUtil;
import com.quavator.rm.util.UserInfoManager;
import com.quavator.rm.util.Utils;
import com.quavator.rm.util.WgLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页导航栏视图
 **/
public class MainIndexNavFragment extends BaseFragment {
  private RecyclerView rvIndexNav;

  private SmartRefreshLayout refreshLayout;
  /**
   * Container shown or hidden by showEmptyView; it holds ivRefreshView, which onViewCreated pushes
   * down by 63dp.
   */
  private LinearLayout llEmpty;
  ImageView ivRefreshView;

  private MainIndexNavInformAdapter informAdapter;
  private MainIndexNavMeetingAdapter meetingAdapter;
  private MainIndexNavTaskAdapter taskAdapter;
  private MainIndexNavArticleAdapter articleAdapter;

  /**
   * Only the list matching type is ever filled, because only that adapter exists. Click listeners
   * index into these lists by adapter position, so each must be the same list last passed to its
   * adapter's setData.
   */
  private List<NoticeBean.DataBean> noticeListData;
  private List<MeetingBean.DataBean> meetingListData;
  private List<TaskBean.DataBean> taskListData;
  private List<PendingArticlesBean.ContentBean> articleListData;

  /**
   * Zero-based page counter. Draft requests send it unchanged, while notice, meeting and task
   * requests send page_no + 1. It is advanced only by a successful response that has more pages,
   * and reset to 0 by refresh, by a new view or by a matching event.
   */
  private int page_no = 0;
  private int page_size = 10;

  /**
   * requestListData builds a URL only for navType 0 and 2. For drafts the value also selects the
   * status default placed in the click payload.
   */
  private int navType;
  private int type;  //8表示稿件、1表示通知、2表示会议、3和17表示任务
  /**
   * Added to ConversationListActivity.REQUESTCODE to form the request code used when opening
   * details and matched in refreshListData.
   */
  private int mPosition;  //当前页面位置
  /**
   * Detail page for row clicks; when it is empty or the literal text "null", each type falls back
   * to its own fixed page.
   */
  private String webUrl;

  /**
   * The values travel in the argument Bundle, so a fragment re-created by the system gets them
   * back in onCreate.
   */
  public static MainIndexNavFragment newInstance(int navType, int type, int pos, String webUrl) {
    Bundle bundle = new Bundle();
    bundle.putInt("navType", navType);
    bundle.putInt("type", type);
    bundle.putInt("pos", pos);
    bundle.putString("webUrl", webUrl);
    MainIndexNavFragment fragment = new MainIndexNavFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments every field keeps its default, so type is 0, which matches no case in
    // initAdapter or requestListData.
    if (getArguments() != null) {
      navType = getArguments().getInt("navType");
      type = getArguments().getInt("type");
      mPosition = getArguments().getInt("pos");
      webUrl = getArguments().getString("webUrl");
      WgLog.i("MainIndexNavFragment", "MainIndexNavFragment.onCreate(MainIndexNavFragment.java:62):navType=" + navType + "type=" + type + "webUrl:" + webUrl);
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_main_index_nav, container, false);
  }

  @SuppressLint("RestrictedApi")
  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Paired with the unregister in onDestroyView, so events are delivered only while a view, and
    // therefore refreshLayout, exists.
    EventBus.getDefault().register(this);
    rvIndexNav = view.findViewById(R.id.rv_main_index_nav);
    refreshLayout = view.findViewById(R.id.refresh_layout);
    llEmpty = view.findViewById(R.id.ll_empty_view);
    ivRefreshView = view.findViewById(R.id.iv_refresh_view);
    // The cast assumes the image sits directly in a LinearLayout. The 63dp top margin moves it
    // down inside the empty view, which is centred horizontally below.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivRefreshView.getLayoutParams();
    params.setMargins(0, Utils.dp2px(63.0F), 0, 0);
    ivRefreshView.setLayoutParams(params);
    llEmpty.setGravity(Gravity.CENTER_HORIZONTAL);
    // Pull-down passes isRefresh, which restarts at page 0 and clears any earlier no-more-data
    // state before requesting.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestListData(true, false);
      }
    });

    // Spacing between rows comes from a transparent drawable, so the divider adds a gap rather
    // than a visible line.
    final DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
    divider.setDrawable(getResources().getDrawable(R.drawable.divider_recycle_transparent_16px));
    rvIndexNav.addItemDecoration(divider);

    // Load-more passes isLoadMore, so the next page is appended instead of replacing the list.
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestListData(false, true);
      }
    });

    rvIndexNav.setLayoutManager(new LinearLayoutManager(getContext()));
    // Must run before requestListData, because both the success callback and the no-user early
    // return call setData on the adapter built here.
    initAdapter();
    page_no = 0; // a view created again (the pager re-attaches its pages) starts from the first page
    requestListData(false, false);
  }

  /**
   * Builds exactly one adapter, chosen by type. Each click listener takes the id at the clicked
   * position from that type's list, serialises it to JSON and opens WebViewActivity for a result
   * with code mPosition + REQUESTCODE, so the detail page's return can be routed back to this
   * fragment.
   */
  private void initAdapter() {
    switch (type) {
      case 8:
        articleAdapter = new MainIndexNavArticleAdapter(getActivity(), navType);
        articleAdapter.OnAdapterItemClickListener(new MainIndexNavArticleAdapter.OnAdapterClickListener() {
          @Override
          public void onClick(int position) {
            // Drafts send library, id and a status. The status is the server's statusCodeX when
            // properties exist, otherwise "6" under navType 0 and "2" under navType 2. For
            // example, a row with null properties under navType 2 sends status "2".
            H5ParamBean hb = null;
            if (navType == 0) {
              hb = new H5ParamBean(articleListData.get(position).getLibrary(), articleListData.get(position).getId(),
                  articleListData.get(position).getProperties() != null ? articleListData.get(position).getProperties().getStatusCodeX() + "" : "6");
            } else if (navType == 2) {
              hb = new H5ParamBean(articleListData.get(position).getLibrary(), articleListData.get(position).getId(),
                  articleListData.get(position).getProperties() != null ? articleListData.get(position).getProperties().getStatusCodeX() + "" : "2");
            }
            // The literal text "null" is treated like an empty URL, since it can arrive from
            // string conversion of a null value.
            if (!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)) {
              WebViewActivity.startForResule(getActivity(), webUrl, new Gson().toJson(hb),
                  mPosition + ConversationListActivity.REQUESTCODE);
            } else {
              WebViewActivity.startForResule(getActivity(), "http://server.example:28082/app/zsrm/index.html#/processMagazineDetail",
                  new Gson().toJson(hb), mPosition + ConversationListActivity.REQUESTCODE);
            }
          }
        });
        rvIndexNav.setAdapter(articleAdapter);
        // Without a collaboration user id, requestListData only shows an empty draft list, so both
        // gestures are turned off to avoid requests that cannot succeed.
        if (TextUtils.isEmpty(UserInfoManager.getCbUserId()) || "null".equals(UserInfoManager.getCbUserId())) {
          refreshLayout.setEnableLoadMore(false);
          refreshLayout.setEnableRefresh(false);
        }
        break;
      case 1:
        informAdapter = new MainIndexNavInformAdapter(getActivity(), navType);
        informAdapter.OnAdapterItemClickListener(new MainIndexNavInformAdapter.OnAdapterClickListener() {
          @Override
          public void onClick(int position) {
            if (!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)) {
              // The notice id is turned into a string and wrapped in IdParam; the meeting and task
              // branches below do the same with m_id and t_id.
              WebViewActivity.startForResule(getActivity(), webUrl, new Gson().toJson(new IdParam(noticeListData.get(position).getN_id() + "")),
                  mPosition + ConversationListActivity.REQUESTCODE);
            } else {
              WebViewActivity.startForResule(getActivity(), "http://server.example:28082/app/zsrm/index.html#/informDetail", new Gson().toJson(new IdParam(noticeListData.get(position).getN_id() + "")),
                  mPosition + ConversationListActivity.REQUESTCODE);
            }
          }
        });
        rvIndexNav.setAdapter(informAdapter);
        break;
      case 2:
        meetingAdapter = new MainIndexNavMeetingAdapter(getActivity(), navType);
        meetingAdapter.OnAdapterItemClickListener(new MainIndexNavMeetingAdapter.OnAdapterClickListener() {
          @Override
          public void onClick(int position) {
            if (!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)) {
              WebViewActivity.startForResule(getActivity(), webUrl, new Gson().toJson(new IdParam(meetingListData.get(position).getM_id() + "")),
                  mPosition + ConversationListActivity.REQUESTCODE);
            } else {
              WebViewActivity.startForResule(getActivity(), "http://server.example:28082/app/zsrm/index.html#/mettingDetail", new Gson().toJson(new IdParam(meetingListData.get(position).getM_id() + "")),
                  mPosition + ConversationListActivity.REQUESTCODE);
            }
          }
        });
        rvIndexNav.setAdapter(meetingAdapter);
        break;
      case 3:
      case 17:
        taskAdapter = new MainIndexNavTaskAdapter(getActivity(), navType);
        taskAdapter.OnAdapterItemClickListener(new MainIndexNavTaskAdapter.OnAdapterClickListener() {
          @Override
          public void onClick(int position) {
            if (!TextUtils.isEmpty(webUrl) && !"null".equals(webUrl)) {
              WebViewActivity.startForResule(getActivity(), webUrl, new Gson().toJson(new IdParam(taskListData.get(position).getT_id() + "")),
                  mPosition + ConversationListActivity.REQUESTCODE);
            } else {
              WebViewActivity.startForResule(getActivity(), "http://server.example:28082/app/zsrm/index.html#/detailtask", new Gson().toJson(new IdParam(taskListData.get(position).getT_id() + "")),
                  mPosition + ConversationListActivity.REQUESTCODE);
            }
          }
        });
        rvIndexNav.setAdapter(taskAdapter);
        break;
    }
  }

  /**
   * Flag pairs: (false, false) is a first load or an event reload that replaces the list and
   * finishes no spinner; (true, false) is pull-to-refresh; (false, true) is load-more. The request
   * is a GET whose query string is assembled by concatenation.
   */
  private void requestListData(boolean isRefresh, boolean isLoadMore) {
    if (isRefresh) {
      // Re-allows load-more after an earlier finishLoadMoreWithNoMoreData, since the list starts
      // again from page 0.
      page_no = 0;
      refreshLayout.setNoMoreData(false);
    }
    StringBuffer params = new StringBuffer();
    if (navType == 0) {
      switch (type) {
        case 8:
          params.append("http://server.example:9118/draft/getApprovalDraft?");
          // The same millisecond timestamp is sent in plain text and signed. The signature is
          // DesUtil.encode over timestamp + "export", and the key parameter repeats "export". If
          // encoding throws, signatures is sent empty.
          String timeStamp = String.valueOf(System.currentTimeMillis());
          String keys = "";
          try {
            String encryptKey = "export";
            keys = DesUtil.encode("YOUR_DES_KEY", timeStamp + encryptKey);
          } catch (Exception e) {
            e.printStackTrace();
          }
          params.append("userId=" + UserInfoManager.getCbUserId() + "&");
          params.append("tenentId=" + UserInfoManager.getSSOTenantId() + "&");
          params.append("timeStamp=" + timeStamp + "&");
          params.append("key=export&");
          params.append("types=COMPO,HREF,WECHAT,VIDEO,AUDIO&");
          params.append("signatures=" + keys + "&");
          params.append("myself=true&");
          // Draft endpoints take the zero-based page directly, so the first request asks for page
          // 0.
          params.append("page=" + page_no + "&");
          params.append("size=" + page_size);
          // Checked after the URL is built, so no request is made without a collaboration user id:
          // the list becomes empty and the empty view shows. initAdapter already disabled refresh
          // and load-more for this case, so only first loads and event reloads reach here.
          if (TextUtils.isEmpty(UserInfoManager.getCbUserId()) || "null".equals(UserInfoManager.getCbUserId())) {
            articleListData = new ArrayList<>();
            articleAdapter.setData(articleListData);
            showEmptyView(articleListData.size() == 0 ? true : false);
            return;
          }
          break;
        case 1:
          params.append("http://server.example:8088/CommandSystem/notice/queryNotice?");
          params.append("currentUserId=" + UserInfoManager.getUserId() + "&");
          // isNew=1 is sent only in the navType 0 notice, meeting and task queries; navType 2
          // filters by the current user as principal or creator instead.
          params.append("isNew=" + 1 + "&");
          // These endpoints count pages from 1: page_no 0 is sent as page_no=1.
          params.append("page_no=" + (page_no + 1) + "&");
          params.append("page_size=" + page_size);
          break;
        case 2:
          params.append("http://server.example:8088/CommandSystem/meeting/queryMeeting?");
          params.append("currentUserId=" + UserInfoManager.getUserId() + "&");
          params.append("isNew=" + 1 + "&");
          params.append("page_no=" + (page_no + 1) + "&");
          params.append("page_size=" + page_size);
          break;
        case 3:
        case 17:
          params.append("http://server.example:8088/CommandSystem/task/queryTaskList?");
          params.append("currentUserId=" + UserInfoManager.getUserId() + "&");
          params.append("isNew=" + 1 + "&");
          params.append("page_no=" + (page_no + 1) + "&");
          params.append("page_size=" + page_size);
          break;
      }
    } else if (navType == 2) {
      switch (type) {
        case 8:
          // navType 2 asks a different draft endpoint and adds submitActorId, a month fastSearch
          // and a fixed code list, but sends no types list.
          params.append("http://server.example:9118/draft/getRatifyDraft?");
          String timeStamp = String.valueOf(System.currentTimeMillis());
          String keys = "";
          try {
            String encryptKey = "export";
            keys = DesUtil.encode("YOUR_DES_KEY", timeStamp + encryptKey);
          } catch (Exception e) {
            e.printStackTrace();
          }
          params.append("userId=" + UserInfoManager.getCbUserId() + "&");
          params.append("tenentId=" + UserInfoManager.getSSOTenantId() + "&");
          params.append("submitActorId=" + UserInfoManager.getCbUserId() + "&");
          params.append("timeStamp=" + timeStamp + "&");
          params.append("key=export&");
          params.append("signatures=" + keys + "&");
          params.append("fastSearch=month&");
          params.append("code=81,25,82,52,62&");
          params.append("page=" + page_no + "&");
          params.append("size=" + page_size);
          if (TextUtils.isEmpty(UserInfoManager.getCbUserId()) || "null".equals(UserInfoManager.getCbUserId())) {
            articleListData = new ArrayList<>();
            articleAdapter.setData(articleListData);
            showEmptyView(articleListData.size() == 0 ? true : false);
            return;
          }
          break;
        case 1:
          params.append("http://server.example:8088/CommandSystem/notice/queryNotice?");
          params.append("currentUserId=" + UserInfoManager.getUserId() + "&");
          params.append("noticePrincipal=" + UserInfoManager.getUserId() + "&");
          params.append("page_no=" + (page_no + 1) + "&");
          params.append("page_size=" + page_size + "&");
          // etime is today as yyyy-MM-dd, and stime is what DateTimeUtil.getFrontMounthDate
          // returns for that same string, so the query is bounded by these two dates.
          params.append("etime=" + DateTimeUtil.formatDate_yyyy_MM_dd(DateTimeUtil.currentTimeMillis()) + "&");
          params.append("stime=" + DateTimeUtil.getFrontMounthDate(DateTimeUtil.formatDate_yyyy_MM_dd(DateTimeUtil.currentTimeMillis())));
          break;
        case 2:
          params.append("http://server.example:8088/CommandSystem/meeting/queryMeeting?");
          params.append("currentUserId=" + UserInfoManager.getUserId() + "&");
          params.append("meetingCreator=" + UserInfoManager.getUserId() + "&");
          params.append("page_no=" + (page_no + 1) + "&");
          params.append("page_size=" + page_size + "&");
          params.append("etime=" + DateTimeUtil.formatDate_yyyy_MM_dd(DateTimeUtil.currentTimeMillis()) + "&");
          params.append("stime=" + DateTimeUtil.getFrontMounthDate(DateTimeUtil.formatDate_yyyy_MM_dd(DateTimeUtil.currentTimeMillis())));
          break;
        case 3:
        case 17:
          params.append("http://server.example:8088/CommandSystem/task/queryTaskList?");
          params.append("currentUserId=" + UserInfoManager.getUserId() + "&");
          params.append("taskCreator=" + UserInfoManager.getUserId() + "&");
          params.append("page_no=" + (page_no + 1) + "&");
          params.append("page_size=" + page_size + "&");
          params.append("etime=" + DateTimeUtil.formatDate_yyyy_MM_dd(DateTimeUtil.currentTimeMillis()) + "&");
          params.append("stime=" + DateTimeUtil.getFrontMounthDate(DateTimeUtil.formatDate_yyyy_MM_dd(DateTimeUtil.currentTimeMillis())));
          break;
      }
    }
    final View requestedFor = getView(); // the pager re-creates page views; an answer for a replaced view is dropped
    NetworkUtil.getInstance().get(params.toString(), new NetworkUtil.RequestResponse() {
      @Override
      public void success(String response) {
        // After onDestroyView getView() returns null, so this check also stops a late answer from
        // touching views of a destroyed page.
        if (getView() != requestedFor) return;
        if (!TextUtils.isEmpty(response)) {
          switch (type) {
            case 8:
              // The body wraps a list of page beans and only the first element is used. Without
              // one, a new PendingArticlesBean is checked instead, and it goes down the no-list
              // path when its content is null.
              ArticleDataBean ada = GsonUtil.gson2Bean(response, ArticleDataBean.class);
              PendingArticlesBean pa;
              if (ada != null && ada.getData() != null && ada.getData().size() > 0) {
                pa = ada.getData().get(0);
              } else {
                pa = new PendingArticlesBean();
              }
              if (pa != null && pa.getContent() != null) {
                // The server's last flag ends load-more. Otherwise page_no advances even on a
                // first load: page 0 loads, page_no becomes 1, and the next load-more asks for
                // page 1.
                if (pa.isLast()) {
                  refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                  page_no++;
                }
                // The list can still be null here if the first load returned nothing usable, so it
                // is created before appending.
                if (isLoadMore) {
                  if (articleListData == null) articleListData = new ArrayList<>();
                  articleListData.addAll(pa.getContent());
                  articleAdapter.setData(articleListData);
                  refreshLayout.finishLoadMore();
                  WgLog.i("MainIndexNavFragment", "MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                } else {
                  if (isRefresh) {
                    refreshLayout.finishRefresh();
                  }
                  // The total is posted only when the list is replaced, not on load-more, so the
                  // host hears the count once per first load, reload or refresh.
                  EventBus.getDefault().post(new RefreshIndexNav(mPosition, pa.getTotalElements()));
                  articleListData = pa.getContent();
                  articleAdapter.setData(articleListData);
                  showEmptyView(articleListData.size() == 0 ? true : false);
                }
              } else {
                finishWithoutList(articleListData, isRefresh, isLoadMore);
              }
              break;
            case 1:
              NoticeBean nb = GsonUtil.gson2Bean(response, NoticeBean.class);
              if (nb != null && nb.getData() != null) {
                // The last page is reached when total <= page_num * page_size. With total 25 and
                // size 10: page 1 gives 25 <= 10, false, so page_no becomes 1; page 2 gives 25 <=
                // 20, false, so page_no becomes 2; page 3 gives 25 <= 30, true, so no more data. A
                // missing pageinfo counts as more pages.
                if (nb.getPageinfo() != null && nb.getPageinfo().getTotal() <= (nb.getPageinfo().getPage_num() * nb.getPageinfo().getPage_size())) {
                  refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                  page_no++;
                }
                if (isLoadMore) {
                  if (noticeListData == null) noticeListData = new ArrayList<>();
                  noticeListData.addAll(nb.getData());
                  informAdapter.setData(noticeListData);
                  refreshLayout.finishLoadMore();
                  WgLog.i("MainIndexNavFragment", "MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                } else {
                  if (isRefresh) {
                    refreshLayout.finishRefresh();
                  }
                  // Without pageinfo the posted total is 0, even though the data list may hold
                  // rows.
                  EventBus.getDefault().post(new RefreshIndexNav(mPosition, nb.getPageinfo() != null ? nb.getPageinfo().getTotal() : 0));
                  noticeListData = nb.getData();
                  informAdapter.setData(noticeListData);
                  showEmptyView(noticeListData.size() == 0 ? true : false);
                }
              } else {
                finishWithoutList(noticeListData, isRefresh, isLoadMore);
              }
              break;
            case 2:
              MeetingBean mb = GsonUtil.gson2Bean(response, MeetingBean.class);
              if (mb != null && mb.getData() != null) {
                if (mb.getPageinfo() != null && mb.getPageinfo().getTotal() <= (mb.getPageinfo().getPage_num() * mb.getPageinfo().getPage_size())) {
                  refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                  page_no++;
                }
                if (isLoadMore) {
                  if (meetingListData == null) meetingListData = new ArrayList<>();
                  meetingListData.addAll(mb.getData());
                  meetingAdapter.setData(meetingListData);
                  refreshLayout.finishLoadMore();
                  WgLog.i("MainIndexNavFragment", "MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                } else {
                  if (isRefresh) {
                    refreshLayout.finishRefresh();
                  }
                  EventBus.getDefault().post(new RefreshIndexNav(mPosition, mb.getPageinfo() != null ? mb.getPageinfo().getTotal() : 0));
                  meetingListData = mb.getData();
                  meetingAdapter.setData(meetingListData);
                  showEmptyView(meetingListData.size() == 0 ? true : false);
                }
              } else {
                finishWithoutList(meetingListData, isRefresh, isLoadMore);
              }
              break;
            case 3:
            case 17:
              TaskBean tb = GsonUtil.gson2Bean(response, TaskBean.class);
              if (tb != null && tb.getData() != null) {
                if (tb.getPageinfo() != null && tb.getPageinfo().getTotal() <= (tb.getPageinfo().getPage_num() * tb.getPageinfo().getPage_size())) {
                  refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                  page_no++;
                }
                if (isLoadMore) {
                  if (taskListData == null) taskListData = new ArrayList<>();
                  taskListData.addAll(tb.getData());
                  taskAdapter.setData(taskListData);
                  refreshLayout.finishLoadMore();
                  WgLog.i("MainIndexNavFragment", "MainIndexNavFragment.success(MainIndexNavFragment.java:218):==========");
                } else {
                  if (isRefresh) {
                    refreshLayout.finishRefresh();
                  }
                  EventBus.getDefault().post(new RefreshIndexNav(mPosition, tb.getPageinfo() != null ? tb.getPageinfo().getTotal() : 0));
                  taskListData = tb.getData();
                  taskAdapter.setData(taskListData);
                  showEmptyView(taskListData.size() == 0 ? true : false);
                }
              } else {
                finishWithoutList(taskListData, isRefresh, isLoadMore);
              }
              break;
          }
        } else {
          // For an empty body, load-more is switched off rather than marked as finished, and the
          // current list and empty view stay as they were.
          if (isLoadMore) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMore();
          }
          if (isRefresh) {
            refreshLayout.finishRefresh();
          }
        }
      }

      @Override
      public void error(String msg) {
        if (getView() != requestedFor) return;
        // A failed first load or event reload has neither flag set, so nothing changes and the
        // previous list or empty view remains.
        if (isLoadMore) {
          refreshLayout.setEnableLoadMore(false);
          refreshLayout.finishLoadMore();
        }
        if (isRefresh) {
          refreshLayout.finishRefresh();
        }
      }
    });
  }

  /** A body without a list finishes the spinner; a first load or refresh also shows the empty view if nothing is shown. */
  private void finishWithoutList(List<?> list, boolean isRefresh, boolean isLoadMore) {
    // On load-more only the spinner stops; the shown rows and the empty view are left untouched.
    if (isLoadMore) {
      refreshLayout.finishLoadMore();
    } else {
      if (isRefresh) {
        refreshLayout.finishRefresh();
      }
      // list is the type's current list, so a refresh that returns no list keeps the old rows and
      // shows the empty view only if none were shown.
      showEmptyView(list == null || list.size() == 0);
    }
  }

  private void showEmptyView(boolean empty) {
    // Only the empty view is toggled; the RecyclerView keeps its own visibility and its last data.
    llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
  }

  /**
   * Runs on the main thread because it touches refreshLayout and adapters. The code matches the
   * one this fragment put on its detail launches, so only the page that opened a detail reloads
   * when that code comes back.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshListData(RefreshIndexDataWithPosition event) {
    WgLog.i("MainIndexNavFragment", "MainIndexNavFragment.refreshListData(MainIndexNavFragment.java:516):" + event.getRequest());
    if (mPosition + ConversationListActivity.REQUESTCODE == event.getRequest()) {
      page_no = 0;
      if (refreshLayout != null) {
        refreshLayout.setNoMoreData(false);
      }
      // Reloads as a first load, not a refresh: no spinner is finished, the list is replaced and
      // the total is posted again.
      requestListData(false, false);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Balances the register in onViewCreated, so a re-created view can register again without the
    // fragment being subscribed twice.
    EventBus.getDefault().unregister(this);
  }
}

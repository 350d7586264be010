/*
 * Loads and shows one program's details. refresh requests the program info by item id when one is
 * set and otherwise by pid. The response arrives through onEventMainThread and is passed to the
 * base class. getData gives the full info to the adapter, which sets up the header, and then
 * returns the episode items as list rows. share uses the program the adapter holds, so it does
 * nothing until data has loaded.
 */
package cn.galrilix.youxila.ui.program;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.galrilix.youxila.R;
import cn.galrilix.youxila.models.Program;
import cn.galrilix.youxila.request.RequestError;
import cn.galrilix.youxila.request.YXLRequest;
import cn.galrilix.youxila.response.ProgramInfoResponse;
import cn.galrilix.youxila.ui.fragment.RefreshFragment;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.List;

public class ProgramFragment extends RefreshFragment<ProgramAdapter, ProgramInfoResponse> {
    private String mItemid;
    private String mPid;
    /**
     * Whichever of setPid or setItemid ran last decides the id used in the share link.
     */
    private String shareProgramId;//当前剧目id(pid or itemid)
    private String mCurrentCategory;
    private static final String TAG_REQUEST = ProgramFragment.class.getSimpleName();
    public static ProgramFragment newInstance(){
        return new ProgramFragment();
    }

    public void setCategory(String category){
        mCurrentCategory = category;
    }

    public void setPid(String pid){
        mPid = pid;
        shareProgramId = pid;
    }

    public void setItemid(String itemId){
        mItemid = itemId;
        shareProgramId = itemId;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected ProgramAdapter obtainRecyclerAdapter() {
        ProgramAdapter adapter = new ProgramAdapter(getActivity());
        // The category set by the activity reaches the adapter here. setProgramInfo may later
        // replace it with the response's category.
        adapter.setCategory(mCurrentCategory);
        return adapter;
    }

    @Override
    protected void refresh(boolean keepCache) {
        // An item id takes precedence, the same order ProgramActivity uses when it reads the
        // extras.
        if(TextUtils.isEmpty(mItemid)){
            YXLRequest.requestProgramInfo(keepCache, mPid, getRequestTag());
        }else{
            YXLRequest.requestProgramInfoByItemid(keepCache, mItemid, getRequestTag());
        }

    }

    @Override
    protected void load(boolean isUpdating, boolean keepCache, boolean succ) {

    }

    @Override
    protected List getData(ProgramInfoResponse response) {
        // The adapter receives the program info before the items are returned, so its header state
        // is set before those items become rows.
        getRecyclerAdapter().setProgramInfo(response.getData());
        return response.getData().getItems();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_program_info;
    }

    /**
     * Success and error responses of this type both go to the base class's mainThread.
     */
    public void onEventMainThread(ProgramInfoResponse response){
        mainThread(response);
    }

    public void onEventMainThread(RequestError<ProgramInfoResponse> error){
        mainThread(error);
    }

    @Override
    protected Object getRequestTag() {
        return TAG_REQUEST;
    }

    public void share() {
        Program program = getRecyclerAdapter().getProgram();
        if (program != null) {
            String imagePath = program.getPic();
            String programName = program.getProgram();
            // The text embeds the program name. The link ends with shareProgramId, which may be
            // either a pid or an item id.
            String showContent = "我正在用 “ 有戏啦 ” App 看 “" + programName + "”，快来看吧。";

            String url = "http://www.share-host.example/opera/program/" + shareProgramId;

            OnekeyShare oks = new OnekeyShare();

//关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题
            oks.setTitle(programName);
            // titleUrl是标题的网络链接
            oks.setTitleUrl(url);
            // text是分享文本
            oks.setText(showContent);
            oks.setImageUrl(imagePath);
            oks.setUrl(url);
            // site是分享此内容的网站名称
            oks.setSite(getActivity().getResources().getString(R.string.app_name));
            // siteUrl是分享此内容的网站地址
            oks.setSiteUrl(url);

// 启动分享GUI
            oks.show(getActivity());

        }
    }
}

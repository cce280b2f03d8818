/*
 * Builds one list of Group rows and keeps names in the same order as the adapter's data. Row 0 is
 * id 1, rows 1 to 4 are ids 2 to 5, and stored groups follow. A tap writes the group id into
 * DataManager and posts the Group on EventBus. Adding or renaming goes through
 * FashionGroupRenameDialog, writes the name to SPUtils and, for stored groups, to GroupDao, then
 * rebuilds both lists.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.App;
import com.fenririo.istrips.base.BaseFragment;
import com.fenririo.istrips.base.app.DataManager;
import com.fenririo.istrips.base.utils.SPUtils;
import com.fenririo.istrips.dao.GroupDao;
import com.fenririo.istrips.vo.Group;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Third page of the main screen: "control all", groups 1 to 4 and the groups stored in GroupDao.
 * A tap makes the group current and posts it for the title; a long tap renames it.
 */
public class FashionGroupFragment extends BaseFragment {
    /**
     * Must be bound before initData, which sets its adapter.
     */
    ListView lvGroup;

    private static final int FLAG_ADD = 0;
    private static final int FLAG_RENAME = 1;
    /**
     * groups and names share indexes; a list position indexes both.
     */
    private final List<Group> groups = new ArrayList<>();
    /**
     * The adapter's backing list, so clearing and refilling it then notifyDataSetChanged redraws
     * the list.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private GroupDao groupDao;

    public static FashionGroupFragment newInstance() {
        return new FashionGroupFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        groupDao = App.getDaoSession().getGroupDao();
        adapter = new ArrayAdapter<>(mActivity, R.layout.item_group, names);
        lvGroup.setAdapter(adapter);
        loadGroups();
    }

    /**
     * Groups 1 to 4 are ids 2 to 5 and show their custom name from SPUtils when one is stored.
     */
    private void loadGroups() {
        groups.clear();
        names.clear();
        // A null id marks a group that is not stored in GroupDao; the built-in groups all have
        // one.
        groups.add(new Group(null, 1, getString(R.string.control_all)));
        for (int groupId = 2; groupId <= 5; groupId++) {
            // The key is the id as text, so the custom name of group 2 (id 3) is stored under "3".
            String name = SPUtils.get(mActivity, String.valueOf(groupId), "");
            if (TextUtils.isEmpty(name)) {
                // With nothing stored for id 4 the row reads the group string followed by 3.
                name = getString(R.string.group) + (groupId - 1);
            }
            groups.add(new Group(null, groupId, name));
        }
        // Stored groups come after the five fixed rows, so positions 0 to 4 always hold the
        // built-in groups.
        groups.addAll(groupDao.loadAll());
        for (int i = 0; i < groups.size(); i++) {
            names.add(groups.get(i).getGroupName());
            // Marks as checked each row whose id matches the current group.
            if (groups.get(i).getGroupId() == DataManager.getInstance().getGroupId()) {
                lvGroup.setItemChecked(i, true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void intListener() {
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes groups because names was filled in the same order.
                selectGroup(groups.get(position));
            }
        });
        lvGroup.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // "control all" keeps its name.
                if (position == 0) return false;
                showNameDialog(groups.get(position), FLAG_RENAME);
                return true;
            }
        });
    }

    public void onViewClicked(View view) {
        showNameDialog(null, FLAG_ADD);
    }

    private void selectGroup(Group group) {
        DataManager.getInstance().setGroupId(group.getGroupId());
        EventBus.getDefault().post(group);
    }

    /**
     * Adding stores a new group with the next id above the highest and makes it current; renaming
     * stores the name under the group id, where FashionMainActivity.setTitleName reads it.
     */
    private void showNameDialog(final Group group, int flag) {
        final FashionGroupRenameDialog dialog = new FashionGroupRenameDialog(mActivity, R.style.dialog1);
        dialog.show();
        dialog.setTitle(getString(flag == FLAG_ADD ? R.string.add_group : R.string.re_name));
        if (group != null) {
            dialog.setEditViewContent(group.getGroupName());
        }
        // Names are limited to 15 characters.
        dialog.setMaxLenth(15);
        dialog.setFlag(flag);
        dialog.setResultListener(new FashionGroupRenameDialog.ResultListener() {
            @Override
            public void ok(String name, int flag) {
                Group target = group;
                if (flag == FLAG_ADD) {
                    // The new id is one above the highest shown: with only ids 1 to 5 listed the
                    // new group gets 6, and with a stored 6 it gets 7.
                    int groupId = 0;
                    for (Group g : groups) {
                        groupId = Math.max(groupId, g.getGroupId());
                    }
                    target = new Group(null, groupId + 1, name);
                    // The insert assigns the row id and writes it into target.
                    groupDao.insert(target);
                } else {
                    target.setGroupName(name);
                    // Built-in groups have no row, so for them only the name stored below changes.
                    if (target.getId() != null) {
                        groupDao.update(target);
                    }
                }
                // Written for every group, so a stored group's name lives both here and in its
                // row.
                SPUtils.put(mActivity, String.valueOf(target.getGroupId()), name);
                // Renaming the current group posts it again, so subscribers see the new name.
                if (flag == FLAG_ADD || target.getGroupId() == DataManager.getInstance().getGroupId()) {
                    selectGroup(target);
                }
                // Rebuilding reads the names back from SPUtils and GroupDao, replacing the Group
                // objects held before.
                loadGroups();
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
    }
}

package com.welvivik.serverstation.modules.dispatch;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welvivik.foundation.base.BaseActivity;
import com.welvivik.serverstation.databinding.ActivityPersonnelListBinding;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.welvivik.serverstation.modules.dispatch.viewmodel.PersonnelViewModel;
import com.welvivik.serverstation.utils.ToastUtils;

import app.dispatch.adapter.PersonnelAdapter;

/**
 * 选择主维修人或副维修人（启动参数 main_or_additional）；另一位已选人员（no_select_user）不在列表中。
 * 确定后以 main_or_additional 为结果码、所选人员为 user 返回。
 */
public class PersonnelListActivity extends BaseActivity {

    private PersonnelViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPersonnelListBinding binding = ActivityPersonnelListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(PersonnelViewModel.class);
        Intent intent = getIntent();
        viewModel.setMainOrAdditional(intent.getIntExtra(PersonnelViewModel.MAIN_OR_ADDITIONAL_KEY, PersonnelViewModel.UNSELECT_USER));
        viewModel.setNoSelectUser((PersonnelBean) intent.getSerializableExtra(PersonnelViewModel.NO_SELECT_USER_KEY));
        binding.titlebarview1.setTitle(viewModel.getMainOrAdditional() == PersonnelViewModel.ADDITIONAL_REPAIR_USER ? "选择副维修人" : "选择主维修人");

        PersonnelAdapter adapter = new PersonnelAdapter();
        adapter.listener = (personnel, position) -> viewModel.setSelectUser(position == -1 ? null : personnel);
        binding.rvPersonnel.setAdapter(adapter);
        viewModel.getPersonnelList().observe(this, list -> {
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        });
        viewModel.getmFailedObservable().observe(this, code -> ToastUtils.showShort("获取维修人员失败"));
        PersonnelBean noSelectUser = viewModel.getNoSelectUser();
        viewModel.searchRepairUserList(noSelectUser == null ? "" : noSelectUser.getUserCode());

        binding.btnOk.setOnClickListener(v -> {
            if (viewModel.getSelectUser() == null) {
                ToastUtils.showShort("请至少选择一个维修人");
                return;
            }
            setResult(viewModel.getMainOrAdditional(), new Intent().putExtra("user", viewModel.getSelectUser()));
            finish();
        });
    }
}

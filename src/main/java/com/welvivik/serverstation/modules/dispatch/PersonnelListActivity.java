package com.welvivik.serverstation.modules.dispatch;

import android.content.Intent;
import android.os.Bundle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.foundation.base.BaseActivity;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.ActivityPersonnelListBinding;
import com.welvivik.serverstation.modules.bean.PersonnelBean;
import com.welvivik.serverstation.modules.dispatch.viewmodel.PersonnelViewModel;
import com.welvivik.serverstation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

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
            adapter.selectedPosition = -1;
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

    /** Single-choice list: tapping a row toggles it and clears the earlier choice. */
    static class PersonnelAdapter extends RecyclerView.Adapter<PersonnelAdapter.Holder> {
        interface Listener {
            /** position is -1 when the tap cleared the choice. */
            void onSelected(PersonnelBean personnel, int position);
        }

        final List<PersonnelBean> items = new ArrayList<>();
        Listener listener;
        private int selectedPosition = -1;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_personnel_list_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PersonnelBean item = items.get(position);
            if (item == null) {
                return;
            }
            holder.name.setText(item.getEmployeeName());
            holder.phone.setText(item.getMobile());
            holder.select.setImageResource(item.isSelect() ? R.drawable.ic_select : R.drawable.ic_not_select);
            holder.itemView.setOnClickListener(v -> {
                item.setSelect(!item.isSelect());
                //选中别的，取消选中状态
                if (selectedPosition != -1 && selectedPosition != position && selectedPosition < items.size()) {
                    items.get(selectedPosition).setSelect(false);
                }
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelected(item, item.isSelect() ? position : -1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView phone;
            final ImageView select;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
                phone = itemView.findViewById(R.id.tv_phone_num);
                select = itemView.findViewById(R.id.iv_select);
            }
        }
    }
}

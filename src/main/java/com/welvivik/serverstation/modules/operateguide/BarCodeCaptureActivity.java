/*
 * Turns a barcode from the inherited scanner into a guide-book lookup. An empty code restarts
 * scanning. Otherwise the loading dialog is shown and the query is enqueued with a callback built
 * on a CyreRiaViewModel. The activity then watches that view model's books and message LiveData.
 * Books open RepairDirectDetailActivity and close this screen; a message is toasted and scanning
 * resumes.
 */
package com.welvivik.serverstation.modules.operateguide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.welvivik.serverstation.utils.ToastUtils;

import app.network.ApiClient;
import cyreria.CyreRiaCallback;
import cyreria.CyreRiaViewModel;
import app.client.core.modules.scan.ScanBaseActivity;
import app.view.LoadingDialogManager;

import java.io.Serializable;

public class BarCodeCaptureActivity extends ScanBaseActivity {
    public static final String TAG = BarCodeCaptureActivity.class.getSimpleName();
    public LoadingDialogManager scanHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanHelper = new LoadingDialogManager(this);
        // The album entry is hidden, so this screen only decodes codes seen by the camera.
        binding.albumView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanHelper != null) {
            scanHelper.dismiss();
        }
    }

    @Override
    public void onScanResult(String barcode, String resultData) {
        if(!TextUtils.isEmpty(barcode)){

            Log.e("扫到的数据++++", barcode);

            loadingDialog.show();
            //获取指导书列表
            CyreRiaViewModel viewModel = new ViewModelProvider(this).get(CyreRiaViewModel.class);
            CyreRiaCallback callback = new CyreRiaCallback(viewModel);
            ApiClient.getApiService().queryCyreRiaBookInfo(barcode).enqueue(callback);
            //观察得到的数据
            if (viewModel.books == null) {
                viewModel.books = new MutableLiveData<>();
            }
            viewModel.books.removeObservers(this);
            // The list travels as the "guideData" extra, and finish() keeps the back button from
            // reopening the scanner.
            viewModel.books.observe(this,(list)->{
                if(null!=loadingDialog){
                    loadingDialog.dismiss();}
                Intent intent=new Intent(BarCodeCaptureActivity.this,RepairDirectDetailActivity.class);
                intent.putExtra("guideData",(Serializable) list);
                startActivity(intent);
                finish();
            });
            //观察错误数据
            if (viewModel.message == null) {
                viewModel.message = new MutableLiveData<>();
            }
            viewModel.message.removeObservers(this);
            // Clearing the last error stops a message left from an earlier scan from firing as
            // soon as the observer attaches; the observer skips null.
            viewModel.message.setValue(null);
            viewModel.message.observe(this,(data)->{
                if (data == null) {
                    return;
                }
                if(null!=loadingDialog){
                    loadingDialog.dismiss();}
                ToastUtils.showLong(data);
                restartScan();
            });
        }else{
            // Nothing was read, so the scanner simply keeps looking.
            restartScan();
        }

    }

    @Override
    public void onClose() {
        finish();
    }
}

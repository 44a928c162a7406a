/*
 * Turns the upload result string into the final save call. It dismisses the getUploadData object,
 * then builds dms from the server image names and the upload result. It passes dms, together with
 * the fragment's form fields, to saveBackOld.
 */
package app.liver.fragment;

import app.logging.Logger2;
import androidx.lifecycle.Observer;

/**
 * Runs when the uploads finish. For "1", only a save with an empty dms goes out; otherwise the
 * combined save below goes out.
 */
public class UploadCompleteObserver implements Observer {
    public final LiverReturnPieceFragment fragment;

    public UploadCompleteObserver(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        String results = (String) o;

        LiverReturnPieceFragment.getUploadData(fragment).dismiss();
        if (results.equals("1")) {
            fragment.loadingDialog.show();
            Logger2.info("1234", "dms==: " );
            fragment.viewModel.saveBackOld("", fragment.valteRiaList, fragment.logisticsName, fragment.partsName, fragment.vin, fragment.partsCode);
            return;
        }
        Logger2.info("1234", "onChanged: 图片全部上传完毕回调");
        String dms = "";
        // Each stored name gets "##@" in front and results is appended unchanged, so names a and b
        // with result r give "##@a##@br".
        if (fragment.partNames != null && fragment.partNames.size() > 0) {
            for (int i = 0; i < fragment.partNames.size(); i++) {
                dms = dms + "##@" + fragment.partNames.get(i);
                Logger2.info("1234", "onChanged: 图片全部上传完毕回调2");
            }
        }
        Logger2.info("1234", "onChanged: 图片全部上传完毕回调3");
        dms += results;

        fragment.loadingDialog.show();
        Logger2.info("1234", "dms==: " + dms);

        fragment.viewModel.saveBackOld(dms, fragment.valteRiaList, fragment.logisticsName, fragment.partsName, fragment.vin, fragment.partsCode);


    }
}

package com.welvivik.serverstation.modules.nfc;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import com.welvivik.serverstation.databinding.ActivityNfcReadTextBinding;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 靠近 NFC 标签读取其中的文本记录（如车架号），读到后带回调用者并关闭
 */
public class NfcReadTextActivity extends Activity implements NfcAdapter.ReaderCallback {

    public static final String EXTRA_TEXT = "text";

    private ActivityNfcReadTextBinding binding;
    private NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNfcReadTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        binding.textView.setText(nfcAdapter == null ? "设备不支持NFC"
                : nfcAdapter.isEnabled() ? "请将NFC标签靠近手机背面" : "请在设置中打开NFC");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                    | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this);
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        Ndef ndef = Ndef.get(tag);
        NdefMessage message = ndef == null ? null : ndef.getCachedNdefMessage();
        String text = message == null ? null : readText(message);
        runOnUiThread(() -> {
            if (text == null) {
                binding.textView.setText("未读到文本，请换一张标签");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TEXT, text));
            finish();
        });
    }

    /** 第一条文本记录的内容：状态字节给出编码与语言码长度，其后为文本 */
    private static String readText(NdefMessage message) {
        for (NdefRecord record : message.getRecords()) {
            if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
                byte[] payload = record.getPayload();
                if (payload.length == 0) {
                    continue;
                }
                int languageLength = payload[0] & 0x3F;
                int start = 1 + languageLength;
                if (start > payload.length) {
                    continue;
                }
                return new String(payload, start, payload.length - start,
                        (payload[0] & 0x80) == 0 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16);
            }
        }
        return null;
    }
}

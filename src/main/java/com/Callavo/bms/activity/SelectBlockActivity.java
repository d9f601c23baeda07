/*
 * Works as a two-step picker. getBlocks fills the list; a tapped block is remembered in blockId
 * and blockName and opens the unit dialog for that block; setUpData then packs the remembered
 * block together with the dialog's unit into the result intent. The block fields are saved with
 * the instance state and the dialog is found again by its tag, so a rotation while the dialog is
 * open still yields a complete result.
 */
package com.Callavo.bms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.adapter.SelectBlockAdapter;
import com.Callavo.bms.fragment.FliterFloorUnitFragment;
import com.Callavo.bms.network.RestCall;
import com.Callavo.bms.network.RestClient;
import com.Callavo.bms.networkResponce.BlockResponce;
import com.Callavo.bms.utility.Tools;
import com.Callavo.bms.utility.VariableBag;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the society's blocks; a block opens FliterFloorUnitFragment, whose unit comes back through
 * setUpData and is returned to RegistrationActivity (request 222).
 */
public class SelectBlockActivity extends AppCompatActivity {

    RecyclerView recy_block;
    ProgressBar ps_bar;
    /**
     * societyId comes from the launching intent; blockId and blockName hold the last block tapped
     * and are read only by setUpData.
     */
    String societyId, blockId, blockName;
    /**
     * The unit dialog that is currently open, shown under the tag "FliterFloorUnitFragment";
     * setUpData dismisses it.
     */
    FliterFloorUnitFragment fliterFloorUnitFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_block);
        recy_block = findViewById(R.id.recy_block);
        ps_bar = findViewById(R.id.ps_bar);
        societyId = getIntent().getStringExtra("societyId");
        if (savedInstanceState != null) {
            // After a re-creation the unit dialog comes back by itself; so does the block it shows.
            blockId = savedInstanceState.getString("blockId");
            blockName = savedInstanceState.getString("blockName");
            // findFragmentByTag returns null when no dialog was open before the re-creation.
            fliterFloorUnitFragment = (FliterFloorUnitFragment) getSupportFragmentManager().findFragmentByTag("FliterFloorUnitFragment");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The block list is fetched again on every creation, including after a rotation.
        getBlocks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing here without setResult hands the caller RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("blockId", blockId);
        outState.putString("blockName", blockName);
    }

    private void getBlocks() {
        ps_bar.setVisibility(View.VISIBLE);
        // Results are observed on the main thread, so the callbacks can touch views directly.
        RestClient.createService(RestCall.class).getBlockList(VariableBag.API_KEY, "getBlocks", societyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BlockResponce>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ps_bar.setVisibility(View.GONE);
                        Tools.toast(SelectBlockActivity.this, getString(R.string.server_responce_error), 1);
                    }

                    @Override
                    public void onNext(BlockResponce blockResponce) {
                        ps_bar.setVisibility(View.GONE);
                        // The status is compared with the success code ignoring case; anything
                        // else shows the server's message and leaves the list without an adapter.
                        if (blockResponce.getStatus().equalsIgnoreCase(VariableBag.SUCCESS_CODE)) {
                            SelectBlockAdapter adapter = new SelectBlockAdapter(SelectBlockActivity.this, blockResponce);
                            adapter.setUpInterFace(new SelectBlockAdapter.BlockInterface() {
                                @Override
                                public void blockClick(String blockId, String blockName, String blockRef, int pos) {
                                    SelectBlockActivity.this.blockId = blockId;
                                    SelectBlockActivity.this.blockName = blockName;
                                    // A new dialog is made on each tap and receives the tapped
                                    // block id and the society id.
                                    fliterFloorUnitFragment = new FliterFloorUnitFragment(blockId, societyId);
                                    fliterFloorUnitFragment.show(getSupportFragmentManager(), "FliterFloorUnitFragment");
                                }
                            });
                            recy_block.setLayoutManager(new LinearLayoutManager(SelectBlockActivity.this));
                            recy_block.setAdapter(adapter);
                        } else {
                            Tools.toast(SelectBlockActivity.this, blockResponce.getMessage(), 1);
                        }
                    }
                });
    }

    /** Called by FliterFloorUnitFragment with the picked unit's name, floor id and unit id. */
    public void setUpData(String unitName, String floorId, String unitId) {
        // The dialog is dismissed before the result is set and the activity finishes.
        fliterFloorUnitFragment.dismiss();
        Intent data = new Intent();
        // The unit name is stored under "BlockNo", next to the block's own name under "blockName";
        // these keys are what the caller reads.
        data.putExtra("blockName", blockName);
        data.putExtra("BlockNo", unitName);
        data.putExtra("blockId", blockId);
        data.putExtra("floorId", floorId);
        data.putExtra("unitId", unitId);
        setResult(RESULT_OK, data);
        finish();
    }
}

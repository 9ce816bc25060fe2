/*
 * Lets the user tap detected AR planes to place points and measures the straight-line distance
 * between consecutive points, drawing a sphere at each point, a thin box along each segment and a
 * text label in centimetres. Each tap adds an AnchorInfoBean to dataArray. The first tap only
 * places a start sphere, and each later tap computes the length from the previous anchor and calls
 * drawLine. The parallel node lists record what drawLine created for each segment, so the back
 * button can undo the last segment, or clear everything when only one point is left. The post
 * button shows the first segment's length and returns it to the caller as the activity result.
 */
package com.raldevex.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.module.home.entity.AnchorInfoBean;
import com.raldevex.module.home.entity.FaceToCameraNode;
import com.raldevex.utils.MyStringUtils;
import com.google.ar.core.Anchor;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.BaseArFragment;

import java.util.ArrayList;
import java.util.List;

public class ArPointActivity extends BaseActivity {

    @BindView(R.id.UI_Post)
    ImageView UI_Post;
    @BindView(R.id.UI_Last)
    ImageView UI_Last;
    private MyArFragment UI_ArSceneView;

    //数据
    private int isFinish;
    /**
     * Set only from the first drawn segment, in centimetres with one decimal, for example 0.1234 m
     * gives "12.3". It is cleared when the first segment is undone.
     */
    private String height;
    /**
     * Scene node holding the first point's sphere; it is built from its own anchor, separate from
     * the one stored in dataArray, so both anchors are detached when the first point is undone.
     */
    private AnchorNode startNode;
    /**
     * One entry per tapped point in tap order; entry i for i of 1 or more holds the length of the
     * segment from point i-1 to point i.
     */
    private List<AnchorInfoBean> dataArray = new ArrayList<>();

    /**
     * Per-segment node lists: index i of startNodeArray, endNodeArray and lineNodeArray belongs to
     * segment i, while sphereNodeArray also holds the first point's sphere at index 0, so segment
     * i's end sphere sits at i+1.
     */
    private List<Node> startNodeArray = new ArrayList<>();
    private List<Node> endNodeArray = new ArrayList<>();
    private List<Node> sphereNodeArray = new ArrayList<>();
    private List<Node> lineNodeArray = new ArrayList<>();//存直线模型

    @Override
    protected int getContentViewId() {
        return R.layout.activity_arpoint;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Looked up before initAr, because the tap listener is set on this fragment.
        UI_ArSceneView = (MyArFragment) getSupportFragmentManager().findFragmentById(R.id.UI_ArSceneView);

        initAr();

        //back
        UI_Last.setOnClickListener(v -> {
            int size = dataArray.size();
            // With no points, the first press only shows a hint; the second makes isFinish 2 and
            // calls finish(), and the toast line still runs after it.
            if (size == 0) {
                isFinish++;
                if (isFinish > 1) {
                    finish();
                }
                Toast.makeText(this, "没有操作记录,再按一次退出", Toast.LENGTH_LONG).show();
                return;
            } else if (size == 1) {
                isFinish = 0;
                height = "";
                dataArray.get(0).anchor.detach();
                startNode.getAnchor().detach();
                dataArray.clear();
                lineNodeArray.clear();
                sphereNodeArray.clear();
                startNodeArray.clear();
                endNodeArray.clear();
                //移除anchorNode
                UI_ArSceneView.getArSceneView().getScene().removeChild(startNode);
                return;
            }

            isFinish = 0;
            //移除数据数组最后一个数据
            dataArray.remove(dataArray.size() - 1).anchor.detach();
            if (dataArray.size() == 1) {
                // 第一段被撤销，测量值清空，下一段重新测量
                height = "";
            }

            //移除最后一段的锚点node
            int index = startNodeArray.size() - 1;
            // Index of the last segment; with 3 points before the undo it is 1, so
            // lineNodeArray[1], sphereNodeArray[2] and the start and end anchor nodes at [1] are
            // removed.
            Node start = startNodeArray.get(index);
            Node line = lineNodeArray.remove(index);

            start.removeChild(line);
            // The end sphere is taken off its end anchor node before that node leaves the scene;
            // removing one entry from each list keeps the four lists aligned by segment.
            endNodeArray.get(index).removeChild(sphereNodeArray.remove(index + 1));
            UI_ArSceneView.getArSceneView().getScene().removeChild(startNodeArray.remove(index));
            UI_ArSceneView.getArSceneView().getScene().removeChild(endNodeArray.remove(index));
        });
        //提交原始数据
        UI_Post.setOnClickListener(v -> {
            // A measurement needs at least one segment, so fewer than two points is rejected.
            if (dataArray.size() < 2) {
                Toast.makeText(this, "最少两个点", Toast.LENGTH_LONG).show();
                return;
            }
            new CommonHintDialogBuilder(this).setTitle(getString(R.string.height_title_tip))
                    .setMessage(MyStringUtils.isEmpty(height) ? "当前无测量的数据" : "当前测量的数据：" + height)
                    .setMessageTextSize(14)
                    .setTitleAndButtonTextSize(16).setRightBtnText(getString(R.string.common_confirm))
                    .setLeftClickListener(view -> {
                    })
                    .setRightClickListener(view -> {
                        Intent intent = new Intent();
                        // height is the first segment's length text in centimetres, as set by
                        // drawLine.
                        intent.putExtra("height", height);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }).show();
        });
    }

    /**
     * 初始化AR相关
     */
    private void initAr() {
        // Each tap on a detected plane creates a new anchor at the hit point; all point
        // bookkeeping happens in this callback.
        UI_ArSceneView.setOnTapArPlaneListener(new BaseArFragment.OnTapArPlaneListener() {
            @Override
            public void onTapPlane(HitResult hitResult, Plane plane, MotionEvent motionEvent) {
                // Length starts at 0 and is filled in below only when a previous point exists.
                AnchorInfoBean anchorBean = new AnchorInfoBean("", hitResult.createAnchor(), 0.0);
                dataArray.add(anchorBean);//自己的数据模型
                if (dataArray.size() > 1) {

                    Anchor end = dataArray.get(dataArray.size() - 1).anchor;
                    Anchor start = dataArray.get(dataArray.size() - 2).anchor;
                    float tx = end.getPose().tx() - start.getPose().tx();//x轴方向的距离
                    float ty = end.getPose().ty() - start.getPose().ty();//y轴方向的距离
                    float tz = end.getPose().tz() - start.getPose().tz();//z轴方向的距离

                    // Straight-line distance in metres between the two anchor poses; for example,
                    // differences of 0.3, 0 and 0.4 give 0.5, shown later as 50.0CM.
                    anchorBean.length = Math.sqrt((tx * tx) + (ty * ty) + (tz * tz)); //计算两坐标的直线距离

                    drawLine(start, end, anchorBean.length);
                } else {
                    // First point: only a 2 cm sphere is drawn, parented to startNode; the
                    // material loads asynchronously, so the sphere joins sphereNodeArray only when
                    // that completes.
                    startNode = new AnchorNode(hitResult.createAnchor());
                    startNode.setParent(UI_ArSceneView.getArSceneView().getScene());
                    MaterialFactory.makeOpaqueWithColor(ArPointActivity.this, new Color(0.33f, 0.87f, 0))
                            .thenAccept(material -> {
                                ModelRenderable sphere = ShapeFactory.makeSphere(0.02f, Vector3.zero(), material);
                                Node node = new Node();
                                node.setParent(startNode);
                                node.setLocalPosition(Vector3.zero());
                                node.setRenderable(sphere);
                                sphereNodeArray.add(node);
                            });
                }

            }
        });
    }


    //画直线
    private void drawLine(Anchor startPoint, Anchor endPoint, Double length) {

        //渲染直线
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Drawing and setting height happen only on Android N or later; on older versions the
            // segment's length is kept only in dataArray.
            if (MyStringUtils.isEmpty(height)) {
                height = String.format("%.1f", length * 100);
            }
            // Fresh anchor nodes are made for both ends of every segment, so a point shared by two
            // segments gets one node per segment; undo removes these per-segment nodes.
            AnchorNode startAnchor = new AnchorNode(startPoint);
            startNodeArray.add(startAnchor);
            AnchorNode endAnchor = new AnchorNode(endPoint);
            endNodeArray.add(endAnchor);

            startAnchor.setParent(UI_ArSceneView.getArSceneView().getScene());
            endAnchor.setParent(UI_ArSceneView.getArSceneView().getScene());
            //画小球
            MaterialFactory.makeOpaqueWithColor(this, new Color(0.53f, 0.92f, 0)).thenAccept(
                    material -> {
                        ModelRenderable sphere = ShapeFactory.makeSphere(0.02f, Vector3.zero(), material);
                        Node node = new Node();
                        node.setParent(endAnchor);
                        node.setLocalPosition(Vector3.zero());
                        node.setRenderable(sphere);
                        sphereNodeArray.add(node);
                    }
            );

            // World positions are read right after the nodes join the scene and are captured by
            // the async callbacks below.
            Vector3 startPosition = startAnchor.getWorldPosition();
            Vector3 endPosition = endAnchor.getWorldPosition();
            //得到长度向量
            Vector3 difference = Vector3.subtract(startPosition, endPosition);
            //朝向长度逆方向
            Quaternion rotationQuaternion = Quaternion.lookRotation(difference.normalized(), Vector3.up());
            //画直线
            MaterialFactory.makeOpaqueWithColor(this, new Color(0.33f, 0.87f, 0)).thenAccept(
                    material -> {
                        // Box 1 cm thick whose depth equals the segment length; placed at the
                        // midpoint and turned by the lookRotation along start minus end, its depth
                        // axis runs from one end to the other.
                        ModelRenderable cube = ShapeFactory.makeCube(new Vector3(0.01f, 0.01f, difference.length()), Vector3.zero(), material);
                        Node node = new Node();
                        node.setParent(startAnchor);
                        node.setRenderable(cube);
                        // Midpoint of the two ends; for example, start (0,0,0) and end (0.3,0,0.4)
                        // give (0.15,0,0.2).
                        Vector3 centerVector3 = Vector3.add(startPosition, endPosition);
                        node.setWorldPosition(centerVector3.scaled(.5f));//直线中点位置
                        node.setWorldRotation(rotationQuaternion);
                        lineNodeArray.add(node);

                        // The label view is built asynchronously and attached under the line node,
                        // so removing the line on undo also removes its label.
                        ViewRenderable.builder().setView(ArPointActivity.this, R.layout.renderable_text)
                                .build()
                                .thenAccept(viewRenderable -> {
                                    TextView textView = (TextView) viewRenderable.getView();
                                    textView.setText(String.format("%.1f", length * 100) + "CM");
                                    viewRenderable.setShadowCaster(false);
                                    FaceToCameraNode faceToCameraNode = new FaceToCameraNode();
                                    faceToCameraNode.setParent(node);
                                    // The label sits 2 cm above the line's centre, turned 90
                                    // degrees about the up axis relative to the line.
                                    faceToCameraNode.setLocalRotation(Quaternion.axisAngle(Vector3.up(), 90F));
                                    faceToCameraNode.setLocalPosition(new Vector3(0, .02f, 0));
                                    faceToCameraNode.setRenderable(viewRenderable);
                                });
                    }
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The AR fragment's own onDestroy is called after the activity's.
        UI_ArSceneView.onDestroy();
    }

    @Override
    protected void onNetworkAvailable() {

    }
}

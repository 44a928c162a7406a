/*
 * Android screen for adding or editing a truck or passenger-car profile, backed by a shared
 * Information object. bindViews must run before anything else touches the view fields, because
 * every field stays null until it is looked up under getContentView(). It also sends all clicks to
 * this class, gives the numeric inputs one shared focus listener, and hangs the plate-number
 * keyboard inside a hidden container. canBackEnvironment compares the edited Information with
 * preInfo to decide whether the user may leave without being warned. changeInfoWeightString and
 * checkDot handle numeric text: the first scales decimals by 1000 for storage, the second tidies
 * input as it is typed.
 */
package com.fenmerex.navi.viewer.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.PlateNumberView2;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.util.StringUtil;

/**
 * One object serves as the click listener for every button and row bound in bindViews, so the view
 * that was clicked is what tells one action from another.
 */
public class SettingVehicleAddViewer extends MyBaseViewer implements View.OnClickListener, InjectViewListener {
	private ViewGroup btn_back;// 返回按钮
	private Button btn_licence_plate;// 车牌区域选择按钮
	private Button btn_truck_save;
	private Button btn_main_car;//主车
	private Button btn_train_car;//挂车
	private Button btn_select_veh_type;//选择车辆类型
	private ViewGroup lay_select_veh_type;//选择车辆类型
	private TextView txt_select_veh_type;// 车辆  类型
	private ViewGroup lay_status_main_car;//主车按钮
	private ViewGroup lay_status_train_car;//挂车按钮
	private ViewGroup lay_select_main_car;//选择主车
	private ViewGroup lay_select_train_car;//选择挂车
	private EditText edit_input_vehicle_length;//输入车长
	private EditText edit_input_vehicle_width;//输入车宽
	private EditText edit_input_vehicle_height;//输入车高
	private EditText edit_input_vehicle_total_weight;//车辆总重
	private EditText edit_input_vehicle_empty_weight;//车辆自重
	private EditText edit_input_vehicle_load_weight;//车辆载重
	/**
	 * The fuel-consumption row is a separate layout from the electricity row below, so each can be
	 * shown or hidden as a whole.
	 */
	private ViewGroup lay_oil_consumption;//汽车 栏布局
	private EditText edit_input_vehicle_oil_consumption;//汽车油耗
	private TextView txt_oil_type;//汽车油耗 --  单位
	private ViewGroup lay_elec_consumption;//电耗 栏布局
	private EditText edit_input_vehicle_elec_consumption;//汽车电耗
	private TextView txt_elec_type;//汽车电耗 -  单位
	private EditText edit_input_etc;//etc卡 -  有效期
	private ViewGroup lay_vehicle_oil_prompt;//车辆油耗文字布局
	private ViewGroup lay_vehicle_elec_prompt;//车辆电耗文字布局

	// line
	private ImageView line1;
	private ImageView line2;
	private ImageView line3;
	private ImageView line4;
	private ImageView line5;
	private ImageView line6;
	private ImageView line9;
	private ImageView line10;
	private ImageView line_etc;// ETC卡 line
	private TextView unit_meter1;// 车长 单位
	private TextView unit_meter2;// 车宽 单位

	private TextView unit_l;// 油耗 单位
	private TextView unit_KWH;// KWH单位
	private TextView txt_select_veh_tyre;// 汽车类型 轮胎 >
	private TextView txt_select_veh_oil;// 汽车类型 燃料 >
	private TextView txt_main_car;//主车
	private TextView txt_train_car;//挂车
	private TextView txt_tip_tyre;// 汽车类型 轮胎 # 轮胎
	private TextView txt_tip_oil;// 汽车类型 燃料 # 燃料
	private TextView txt_tip_brand_model;// 品牌型号 提示
	private TextView length_tip;// 车长 # 车长（单位m）
	private TextView height_tip;// 车高 # 车高（单位m）
	private TextView total_weight_tip;// 车辆总重 # 车辆总重
	private TextView empty_weight_tip;// 车辆自重 # 车辆自重
	private TextView load_weight_tip;// 车辆载重 # 载重
	private ViewGroup lay_edit_title;// 编辑
	private TextView btn_vehicle_delete;// 删除
	private ViewGroup lay_add_title;// 添加
	private TextView txt_select_veh_brand_model;
	private ViewGroup btn_veh_axle_number;
	private TextView txt_select_veh_axle_number;
	// 轴重
	private EditText edit_input_vehicle_axle_weight;//轴重输入框
	private ImageView line7;// 轴重下面的横线
	/**
	 * The img_required_N views are markers in front of each field; the number follows the field
	 * order given in the trailing comments, not the order of the lineN views.
	 */
	private ImageView img_required_7;// 轴重前面的遮罩
	private ViewGroup lay_vehicle_axle_weight_prompt;//轴重前面文字布局
	// 当前车辆总轴重
	private EditText edit_input_vehicle_current_total_weight;//当前车辆总轴重输入框
	private ImageView img_required_8;// 当前车辆总轴重前面的遮罩
	private ViewGroup lay_vehicle_current_total_weight_prompt;//当前车辆总轴重文字布局
	private TextView current_total_weight_tip;// 当前车辆 # 当前车辆总轴重备注
	private ViewGroup lay_vehicle_current_total_weight_prompt2;//当前车辆总轴重文字布局2
	private TextView current_total_weight_tip2;// 当前车辆 # 当前车辆总轴重备注2
	private ImageView line8;// 当前车辆总轴重下面的横线
	// 轴数
	private TextView alex_weight_tip;//轴数提示语
	private ViewGroup btn_vehicle_national;//排放标准按钮
	/**
	 * Kept apart from btn_vehicle_national, which holds the click listener, so that whether the
	 * row responds can be handled on this wrapper.
	 */
	private LinearLayout ll_vehicle_national;//排放按钮是否可以点击
	private ImageView img_required_1;// 车牌前的遮罩
	private ImageView img_required_2;// 车长前的遮罩
	private ImageView img_required_3;// 车宽前的遮罩
	private ImageView img_required_4;// 车辆总重前的遮罩
	private ImageView img_required_5;// 自重前的遮罩
	private ImageView img_required_6;// 载重前的遮罩
	private ImageView img_required_9;// 排放标准
	private ImageView img_required_12;// 车高前面的遮罩
	private TextView txt_select_veh_national;//排放标准类型
	private ViewGroup lay_vehicle_length_prompt;
	private ViewGroup lay_vehicle_width_prompt;
	private ViewGroup lay_vehicle_height_prompt;
	private ViewGroup lay_vehicle_total_weight_prompt;
	private ViewGroup lay_vehicle_empty_weight_prompt;
	private ViewGroup lay_vehicle_load_weight_prompt;
	private ViewGroup lay_veh_set_brand_model;//品牌型号
	private ViewGroup lay_truck_parameters_details1;//货车参数说明
	private ViewGroup lay_truck_parameters_details2;//货车参数说明2
	private ViewGroup lay_vehicle_b_etc;
	private ViewGroup lay_vehicle_etc_help;
	private ViewGroup lay_vehicle_etc_number;
	private ImageView btn_total_weight_example;//车辆总轴重示例按钮
	private ImageView btn_axle_number_example;// 轴数例子
	private ImageView btn_load_weight_example;// 载重例子
	private Button btn_truck_options;//货车按钮
	private TextView txt_select_etc;//ETC卡
	private Button btn_passenger_car_options;//客车按钮
	private ViewGroup btn_veh_energy;// 能源类型
	/**
	 * Public, like txt_select_plate_color below, so code outside this class can read or set the
	 * chosen energy text directly.
	 */
	public TextView txt_select_energy;// 能源类型
	private ViewGroup btn_veh_plate_color;// 车牌颜色
	public TextView txt_select_plate_color;// 车牌颜色
	private ViewGroup btn_vehicle_tyre;//轮胎类型
	private ViewGroup btn_vehicle_oil;// 燃油类型
	private TextView height_vehicle_detailed_regulations;// 车高 详细规定

	private TextView oil_tip;// 车辆油耗提示语
	private TextView elec_tip;// 车辆电耗提示语
	
	// 子车
	private ViewGroup group_trailer;//输入子车参数
	private ViewGroup group_tractor;//输入主车参数
	/**
	 * The tractor and trailer position inputs share the same focus listener as the other numeric
	 * fields.
	 */
	private EditText edit_input_tractor;//输入主车位置
	private EditText edit_input_trailer;//输入子车位置
	// line
	private ImageView tractor_line1;//主车line1
	private ImageView trailer_line1;//子车line1
	
	private ViewGroup lay_vehicle_tractor_prompt;//主车提示语布局
	private ViewGroup lay_vehicle_trailer_prompt;//子车提示语布局
	/**
	 * Package-visible container for the plate keyboard; bindViews fills it with the keyboard
	 * dialog's content and starts it hidden.
	 */
	ViewGroup keyboardView;//车牌键盘视图
	/**
	 * Plate changes reach onPlateNumberChangeListener, which is registered at the end of
	 * bindViews.
	 */
	private PlateNumberView2 plateNumberView;//车牌视图
	/**
	 * The vehicle being edited; canBackEnvironment dereferences it, so it must be set before that
	 * check runs.
	 */
	public Information information;//车辆实体信息
	
	/**
	 * Every lookup below casts the result to the type the layout is expected to hold, so a layout
	 * that changes a view's class fails here with a ClassCastException. An id missing from the
	 * layout yields null, and that null only surfaces later as a NullPointerException when a
	 * listener is attached.
	 */
	private void bindViews() {
		// All lookups are made under this one root, so the views must belong to the content view
		// that the base viewer has already inflated.
		View contentView = getContentView();
		btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
		btn_licence_plate = (Button) contentView.findViewById(R.id.btn_licence_plate);
		btn_truck_save = (Button) contentView.findViewById(R.id.btn_truck_save);
		// The row layout, its text and its button are bound separately so that each can receive
		// the same click handling.
		lay_select_veh_type = (ViewGroup) contentView.findViewById(R.id.lay_select_veh_type);//选择车辆类型
		txt_select_veh_type = (TextView) contentView.findViewById(R.id.txt_select_veh_type);// 车辆  类型
		btn_select_veh_type = (Button) contentView.findViewById(R.id.btn_select_veh_type);
		lay_status_main_car=(ViewGroup) contentView.findViewById(R.id.lay_status_main_car);
		btn_main_car=(Button) contentView.findViewById(R.id.btn_main_car);
		lay_status_train_car=(ViewGroup) contentView.findViewById(R.id.lay_status_train_car);
		btn_train_car=(Button) contentView.findViewById(R.id.btn_train_car);
		lay_select_main_car=(ViewGroup)contentView.findViewById(R.id.lay_select_main_car);
		lay_select_train_car=(ViewGroup)contentView.findViewById(R.id.lay_select_train_car);
		edit_input_vehicle_length = (EditText) contentView.findViewById(R.id.edit_input_vehicle_length);//输入车长
		edit_input_vehicle_width = (EditText) contentView.findViewById(R.id.edit_input_vehicle_width);//输入车宽
		edit_input_vehicle_height = (EditText) contentView.findViewById(R.id.edit_input_vehicle_height);//输入车高
		edit_input_vehicle_total_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_total_weight);//车辆总重
		edit_input_vehicle_empty_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_empty_weight);//车辆自重
		edit_input_vehicle_load_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_load_weight);//车辆载重
		lay_oil_consumption = (ViewGroup) contentView.findViewById(R.id.lay_oil_consumption);//汽车 栏布局
		edit_input_vehicle_oil_consumption = (EditText) contentView.findViewById(R.id.edit_input_vehicle_oil_consumption);//汽车油耗
		txt_oil_type = (TextView) contentView.findViewById(R.id.txt_oil_type);
		lay_elec_consumption = (ViewGroup) contentView.findViewById(R.id.lay_elec_consumption);//电耗 栏布局
		edit_input_vehicle_elec_consumption = (EditText) contentView.findViewById(R.id.edit_input_vehicle_elec_consumption);//汽车电耗
		lay_vehicle_b_etc=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_b_etc);
		txt_select_etc=(TextView) contentView.findViewById(R.id.txt_select_etc);
		lay_vehicle_etc_help=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_etc_help);
		lay_vehicle_etc_number=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_etc_number);
		line_etc=(ImageView) contentView.findViewById(R.id.line_etc);
		edit_input_etc=(EditText) contentView.findViewById(R.id.edit_input_etc);
		txt_elec_type = (TextView) contentView.findViewById(R.id.txt_elec_type);
		lay_vehicle_length_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_length_prompt);
		lay_vehicle_width_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_width_prompt);
		lay_vehicle_height_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_height_prompt);
		lay_vehicle_total_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_total_weight_prompt);
		lay_vehicle_empty_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_empty_weight_prompt);
		lay_vehicle_load_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_load_weight_prompt);
		lay_veh_set_brand_model=(ViewGroup) contentView.findViewById(R.id.lay_veh_set_brand_model);
		txt_select_veh_brand_model = (TextView) contentView.findViewById(R.id.txt_select_veh_brand_model);
		btn_veh_axle_number=(ViewGroup) contentView.findViewById(R.id.btn_veh_axle_number);
		txt_select_veh_axle_number=(TextView) contentView.findViewById(R.id.txt_select_veh_axle_number);
		btn_vehicle_national=	(ViewGroup) contentView.findViewById(R.id.btn_vehicle_national);
		ll_vehicle_national=(LinearLayout) contentView.findViewById(R.id.ll_vehicle_national);
		txt_select_veh_national = (TextView) contentView.findViewById(R.id.txt_select_veh_national);
		btn_vehicle_tyre=(ViewGroup) contentView.findViewById(R.id.btn_vehicle_tyre);
		btn_vehicle_oil=(ViewGroup) contentView.findViewById(R.id.btn_vehicle_oil);
		// width_vehicle_detailed_regulations and height_vehicle_detailed_regulations are clickable
		// text links that get listeners further down.
		width_vehicle_detailed_regulations = (TextView) contentView.findViewById(R.id.width_vehicle_detailed_regulations);
		height_vehicle_detailed_regulations = (TextView) contentView.findViewById(R.id.height_vehicle_detailed_regulations);
		// line
		line1 = (ImageView) contentView.findViewById(R.id.line1);
		line2 = (ImageView) contentView.findViewById(R.id.line2);
		line3 = (ImageView) contentView.findViewById(R.id.line3);
		line4 = (ImageView) contentView.findViewById(R.id.line4);
		line5 = (ImageView) contentView.findViewById(R.id.line5);
		line6 = (ImageView) contentView.findViewById(R.id.line6);
		line9 = (ImageView) contentView.findViewById(R.id.line9);
		line10 = (ImageView) contentView.findViewById(R.id.line10);
		unit_meter1=(TextView) contentView.findViewById(R.id.unit_meter1);
		unit_meter2=(TextView) contentView.findViewById(R.id.unit_meter2);
		unit_meter3=(TextView) contentView.findViewById(R.id.unit_meter3);

		// The ton-unit labels unit_ton4 to unit_ton8 are numbered to match the weight fields they
		// follow: total, empty, load, axle weight and current total weight.
		unit_ton4 = (TextView) contentView.findViewById(R.id.unit_ton4);
		unit_ton5 = (TextView) contentView.findViewById(R.id.unit_ton5);
		unit_ton6 = (TextView) contentView.findViewById(R.id.unit_ton6);
		unit_l= (TextView) contentView.findViewById(R.id.unit_l);
		unit_KWH= (TextView) contentView.findViewById(R.id.unit_KWH);
		txt_select_veh_tyre = (TextView) contentView.findViewById(R.id.txt_select_veh_tyre);
		txt_select_veh_oil = (TextView) contentView.findViewById(R.id.txt_select_veh_oil);
		txt_main_car = (TextView) contentView.findViewById(R.id.txt_main_car);
		txt_train_car = (TextView) contentView.findViewById(R.id.txt_train_car);
		txt_tip_tyre = (TextView) contentView.findViewById(R.id.txt_tip_tyre);
		txt_tip_oil = (TextView) contentView.findViewById(R.id.txt_tip_oil);
		txt_tip_brand_model = (TextView) contentView.findViewById(R.id.txt_tip_brand_model);
		length_tip = (TextView) contentView.findViewById(R.id.length_tip);
		width_tip = (TextView) contentView.findViewById(R.id.width_tip);
		height_tip = (TextView) contentView.findViewById(R.id.height_tip);
		total_weight_tip = (TextView) contentView.findViewById(R.id.total_weight_tip);
		empty_weight_tip = (TextView) contentView.findViewById(R.id.empty_weight_tip);
		load_weight_tip = (TextView) contentView.findViewById(R.id.load_weight_tip);
		// 轴重
		edit_input_vehicle_axle_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_axle_weight);
		unit_ton7 = (TextView) contentView.findViewById(R.id.unit_ton7);
		line7 = (ImageView) contentView.findViewById(R.id.line7);
		lay_vehicle_axle_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_axle_weight_prompt);
		// 当前车辆总轴重
		edit_input_vehicle_current_total_weight = (EditText) contentView.findViewById(R.id.edit_input_vehicle_current_total_weight);
		unit_ton8 = (TextView) contentView.findViewById(R.id.unit_ton8);
		lay_vehicle_current_total_weight_prompt=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_current_total_weight_prompt);
		current_total_weight_tip = (TextView) contentView.findViewById(R.id.current_total_weight_tip);
		lay_vehicle_current_total_weight_prompt2=(ViewGroup) contentView.findViewById(R.id.lay_vehicle_current_total_weight_prompt2);
		current_total_weight_tip2 = (TextView) contentView.findViewById(R.id.current_total_weight_tip2);
		line8 = (ImageView) contentView.findViewById(R.id.line8);
		// 轴数
		alex_weight_tip = (TextView) contentView.findViewById(R.id.alex_weight_tip);
		// The required markers are bound here so their visibility can be changed per vehicle type
		// elsewhere.
		img_required_1 = (ImageView) contentView.findViewById(R.id.img_required_1);
		img_required_2 = (ImageView) contentView.findViewById(R.id.img_required_2);
		img_required_3 = (ImageView) contentView.findViewById(R.id.img_required_3);
		img_required_4 = (ImageView) contentView.findViewById(R.id.img_required_4);
		img_required_5 = (ImageView) contentView.findViewById(R.id.img_required_5);
		img_required_6 = (ImageView) contentView.findViewById(R.id.img_required_6);
		img_required_7 = (ImageView) contentView.findViewById(R.id.img_required_7);		
		img_required_8 = (ImageView) contentView.findViewById(R.id.img_required_8);
		img_required_9 = (ImageView) contentView.findViewById(R.id.img_required_9);
		img_required_12 = (ImageView) contentView.findViewById(R.id.img_required_12);
		lay_edit_title=(ViewGroup) contentView.findViewById(R.id.lay_edit_title);
		btn_vehicle_delete=(TextView) contentView.findViewById(R.id.btn_vehicle_delete);
		lay_add_title=(ViewGroup) contentView.findViewById(R.id.lay_add_title);
		btn_truck_options=(Button) contentView.findViewById(R.id.btn_truck_options);
		btn_passenger_car_options=(Button) contentView.findViewById(R.id.btn_passenger_car_options);
		lay_truck_parameters_details1=(ViewGroup) contentView.findViewById(R.id.lay_truck_parameters_details1);
		lay_truck_parameters_details2=(ViewGroup) contentView.findViewById(R.id.lay_truck_parameters_details2);
		btn_total_weight_example =(ImageView) contentView.findViewById(R.id.btn_total_weight_example);
		btn_axle_number_example =(ImageView) contentView.findViewById(R.id.btn_axle_number_example);
		btn_load_weight_example =(ImageView) contentView.findViewById(R.id.btn_load_weight_example);

		btn_veh_energy=(ViewGroup) contentView.findViewById(R.id.btn_veh_energy); 
		txt_select_energy = (TextView) contentView.findViewById(R.id.txt_select_energy); 
		btn_veh_plate_color=(ViewGroup) contentView.findViewById(R.id.btn_veh_plate_color); 
		txt_select_plate_color = (TextView) contentView.findViewById(R.id.txt_select_plate_color); 
		
		oil_tip = (TextView) contentView.findViewById(R.id.oil_tip); // 车辆油耗
		lay_vehicle_oil_prompt = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_oil_prompt); // 车辆油耗提示文字布局
		elec_tip = (TextView) contentView.findViewById(R.id.elec_tip); // 车辆电耗
		lay_vehicle_elec_prompt = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_elec_prompt); // 车辆电耗提示文字布局

		//子车
		group_trailer=(ViewGroup) contentView.findViewById(R.id.group_trailer);
		group_tractor=(ViewGroup) contentView.findViewById(R.id.group_tractor);
		edit_input_tractor=(EditText) contentView.findViewById(R.id.edit_input_tractor);
		edit_input_trailer=(EditText) contentView.findViewById(R.id.edit_input_trailer);
		tractor_line1 = (ImageView) contentView.findViewById(R.id.tractor_line1);
		trailer_line1 = (ImageView) contentView.findViewById(R.id.trailer_line1);
		unit_tractor_meter1=(TextView) contentView.findViewById(R.id.unit_tractor_meter1);
		unit_trailer_meter1=(TextView) contentView.findViewById(R.id.unit_trailer_meter1);
		lay_vehicle_tractor_prompt = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_tractor_prompt); // 主车提示语布局
		lay_vehicle_trailer_prompt = (ViewGroup) contentView.findViewById(R.id.lay_vehicle_trailer_prompt); // 子车提示语布局
		
		/*******车牌键盘********/
		keyboardView=(ViewGroup) contentView.findViewById(R.id.platenum_keyboard);
		// useByCreate runs only when isInitViewer() is true, yet the addView below always runs, so
		// the dialog must already have been created by the time bindViews is called again.
		if(isInitViewer()){
			vehiclekeyboardDialog.useByCreate(this, null);
		}
		// Full width and wrap-content height, so the keyboard spans the screen and only takes the
		// rows it needs.
		keyboardView.addView(vehiclekeyboardDialog.getContentView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		plateNumberView = (PlateNumberView2) contentView.findViewById(R.id.plateNumView);
		// INVISIBLE rather than GONE keeps the keyboard's space reserved in the layout while it
		// stays hidden until something shows it.
		keyboardView.setVisibility(View.INVISIBLE);

		// 监听
		// 返回
		btn_back.setOnClickListener(this);
		// 车牌区域
		btn_licence_plate.setOnClickListener(this);
		// 保存
		btn_truck_save.setOnClickListener(this);
		// 选择车辆类型-----静态的
		lay_select_veh_type.setOnClickListener(this);
		// The type row, its text and its button are all registered, so a tap anywhere on the row
		// reaches onClick.
		txt_select_veh_type.setOnClickListener(this);		
		btn_select_veh_type.setOnClickListener(this);	
		lay_status_main_car.setOnClickListener(this);	
		btn_main_car.setOnClickListener(this);	
		lay_status_train_car.setOnClickListener(this);	
		btn_train_car.setOnClickListener(this);	
		// 轴数
		btn_veh_axle_number.setOnClickListener(this);
		// 排放标准------动态的
		btn_vehicle_national.setOnClickListener(this);
		// 轮胎类型------动态的
		btn_vehicle_tyre.setOnClickListener(this);
		// 燃油类型------动态的
		btn_vehicle_oil.setOnClickListener(this);
		// 车宽 详细规定----动态的
		width_vehicle_detailed_regulations.setOnClickListener(this);
		// 车高 详细规定----动态的
		height_vehicle_detailed_regulations.setOnClickListener(this);
		// 品牌型号
		lay_veh_set_brand_model.setOnClickListener(this);
		// 主车
		lay_select_main_car.setOnClickListener(this);
		// 挂车
		lay_select_train_car.setOnClickListener(this);		
		//货车
		btn_truck_options.setOnClickListener(this);
		//客车
		btn_passenger_car_options.setOnClickListener(this);
		// 删除
		btn_vehicle_delete.setOnClickListener(this);	
		// 车辆总轴重示例
		btn_total_weight_example.setOnClickListener(this);
		//轴数例子
		btn_axle_number_example.setOnClickListener(this);
		//载重例子
		btn_load_weight_example.setOnClickListener(this);
		//能源类型
		btn_veh_energy.setOnClickListener(this);
		//车牌颜色
		btn_veh_plate_color.setOnClickListener(this);
		//ETC
		lay_vehicle_b_etc.setOnClickListener(this);
		
		// 车牌key
		plateNumberView.setOnPlateNumberChangeListener(onPlateNumberChangeListener);
		// Every numeric input shares one focus listener, so that listener has to tell fields apart
		// by the view it receives.
		edit_input_vehicle_oil_consumption.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_elec_consumption.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_length.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_width.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_height.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_total_weight.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_empty_weight.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_load_weight.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_current_total_weight.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_vehicle_axle_weight.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_tractor.setOnFocusChangeListener(m_onFocusChangeListener);
		edit_input_trailer.setOnFocusChangeListener(m_onFocusChangeListener);
	}

	// 当前车辆信息与之前的信息一致（或新增时仍为空）才可直接返回
	private boolean canBackEnvironment(){
		// With no preInfo the screen is adding a new vehicle, so leaving is allowed only while
		// information.isEmpty() still holds. When editing, Information.equals decides whether
		// anything changed. Either way information must be non-null or this throws.
		if (preInfo == null) {
			if(!information.isEmpty()){
				return false;
			}
		}else if(!information.equals(preInfo)){
			return false;
		}
		return true;
	}

	/**
	 * 存储信息的时候需要转换，数值乘以1000并取整
	 * @param str
	 * @return
	 */
	private String changeInfoWeightString(String str) {
		if(!StringUtil.isEmpty(str)){
			double temp = (double) (Double.parseDouble(str)*1000);
			// Math.round rounds halves upward and returns a long, so the stored value is a whole
			// number of thousandths with no decimal point.
			long MMdl = Math.round(temp);
			// The sign is kept, so "-0.5" becomes "-500".
			String returnStr=MMdl+"";
			return returnStr;
		}
		return "";
	}
	/**
	 * 检测小数点之后的位数
	 * @param str 字符串
	 * @param edittext 输入框
	 */
	private void checkDot(CharSequence str, EditText edittext){

		if (str.toString().contains(".") ) {
			// Counts the characters after the first dot. For "12.345", length 6 minus 1 minus
			// index 2 leaves 3, which is more than 2, so the text is cut to subSequence(0, 5),
			// giving "12.34".
			if ( (str.length()-1-str.toString().indexOf(".")) >2) {  
				// 小数点后最多保留两位
				str = str.toString().subSequence(0,str.toString().indexOf(".") + 3);  
				// setText fires any text watchers on the field again; the cut text has at most two
				// decimals, so this branch does not trigger a second time.
				edittext.setText(str);  

				int length = edittext.getText().length();  
				// setSelection past the end of the text throws IndexOutOfBoundsException, so the
				// cursor is moved to the end only when the field really holds that many
				// characters.
				if (length >= str.length()) {  
					edittext.setSelection(str.length());  
				}  
			} 
		}
		// 避免输入第一个字符为小数点  
		if (str.toString().trim().substring(0).equals(".")) {  
			// "." becomes "0." and the cursor goes after the dot. The next check then leaves "0."
			// alone, because its second character is ".".
			str = "0" + str;  
			edittext.setText(str);  

			int length = edittext.getText().length();  
			if (length >= 2) {  
				edittext.setSelection(2);  
			}

		}  

		// 避免输入"01"  
		if (str.toString().startsWith("0") && str.toString().trim().length() > 1 ) {   
			// "0.5" keeps its zero; "05" becomes "5". Only one zero is removed per call, so "007"
			// becomes "07".
			if (!str.toString().substring(1, 2).equals(".")) {  
				// The end index comes from edittext.length() rather than from str, so it depends
				// on the field already holding the same text as str at this point.
				edittext.setText(str.subSequence(1, edittext.length()));

				int length = edittext.getText().length();  
				// The cursor is put after the first remaining character; the length guard avoids
				// setting a position in text that is too short.
				if (length >= 1) {  
					edittext.setSelection(1);  
				}  
			}  

		} 
	}
}

#!/usr/bin/env python3
"""Writes src/main/assets/ui{cn,en,tra}.xml, the welcome and screen texts that DialogXmlHelper.findValueByKey serves.
Run from the project root: python3 tools/uistrings.py (the traditional texts go through opencc s2t when it is installed)."""
import subprocess, xml.sax.saxutils as x
T = {  # key: (English, simplified Chinese)
'BtnAllDiscount':('Whole-bill discount','整单折扣'),'BtnAuth':('Register','注册'),'BtnBillRequire':('Bill requirement','整单要求'),
'BtnBillWait':('Hold bill','整单挂起'),'BtnCallAll':('Call all','全部起菜'),'BtnCancel':('Cancel','取消'),'BtnCancelDiscount':('Cancel discount','取消折扣'),
'BtnCancelDish':('Cancel dish','退菜'),'BtnCancelTable':('Cancel table','取消开台'),'BtnCheckBill':('Check out','结账'),'BtnClearAll':('Clear all','全部清除'),
'BtnDel':('Delete','删除'),'BtnDelRequire':('Delete requirement','删除要求'),'BtnDiscount':('Discount','折扣'),'BtnDishChangePrice':('Change price','改价'),
'BtnDishWait':('Hold dish','单菜挂起'),'BtnDishWeigh':('Confirm weight','称重确认'),'BtnDownload':('Download','下载'),'BtnExpressBill':('Hurry bill','整单催菜'),
'BtnExpressDish':('Hurry dish','催菜'),'BtnLoginM':('Log in','登录'),'BtnMember':('Member','会员'),'BtnMoLin':('Round off','抹零'),
'BtnModifyPWD':('Change password','修改密码'),'BtnModifyTable':('Modify table','修改开台'),'BtnOK':('OK','确定'),'BtnPrintBill':('Print bill','打印账单'),
'BtnPrintTable':('Print table','打印台单'),'BtnRequire':('Requirement','要求'),'BtnReturn':('Return','返回'),'BtnSave':('Save','保存'),
'BtnStaDiscount':('Set discount','方案折扣'),'BtnSubmit':('Submit','提交'),'BtnTest':('Test','测试'),'BtnTurnTable':('Turn/combine table','转台并台'),
'BtnWaiter':('Waiter','服务员'),'BtonNO':('No','否'),'BtonYes':('Yes','是'),'COMB_code':('Code','编码'),'Comm_category':('Category','类别'),
'Comm_dishrequire':('Dish requirement','菜品要求'),'Comm_info':('Information','提示'),'Comm_login_fail':('Login failed','登录失败'),
'Comm_login_ok':('Login succeeded','登录成功'),'Comm_login_title':('Waiter login','服务员登录'),'Comm_money_unit':('$','元'),
'Comm_nwk_openwifi':('The network is off: please turn on Wi-Fi','网络未连接,请打开WiFi'),'Comm_ordered':('Ordered','已点'),
'Comm_server_timeout':('The server did not answer','服务器超时'),'Comm_table':('Table','台号'),'DINF_add':('Add','加入'),
'DINF_dish_info':('Dish details','菜品详情'),'DINF_input_number':('Enter the quantity','请输入数量'),'DINF_submit':('Submit','提交'),
'DLST_error_order':('Order failed','点菜失败'),'DLST_modify_combo':('Change the combo','修改套餐'),'DOPR_cancel_table':('Cancel this table?','确定取消开台?'),
'DOPR_default_pwd':('Password','密码'),'DOPR_default_user':('User','用户'),'DOPR_enter_discountmount':('Enter the discount amount','请输入折扣金额'),
'DOPR_enter_price':('Enter the price','请输入价格'),'DOPR_login_title2':('Log in','登录'),'DOPR_select_dicount':('Choose a discount','请选择折扣'),
'DOPR_select_one_operate':('Select one dish first','请先选择一个菜品'),'DOPR_select_reason_num':('Choose a reason and quantity','请选择原因和数量'),
'DOPR_total':('Total','合计'),'DlgTitleCheckBill':('Check out','结账'),'DlgTitleInfo':('Information','提示'),'DlgTitleModifyTable':('Modify table','修改开台'),
'DlgTitleOpenTable':('Open table','开台'),'DlgTitleSelectRequire':('Choose requirements','选择要求'),'DlgTitleSelectRequireNumber':('Requirement and quantity','要求与数量'),
'DlgTitleSelectTable':('Choose a table','选择台号'),'FreeFlag':('Free','赠'),'LST_hint':('Code, name or fast key','编码/名称/速查码'),
'Main_clear_dish':('Clear all local dishes?','确定清除本机点菜?'),'Main_clear_ok':('Local dishes cleared','本机点菜已清除'),
'Main_no_auth':(' (not licensed)','(未授权)'),'Number':('Qty','数量'),'OrderedFlag':('Ordered','已点'),'REQ_info1':('Requirement','要求'),
'REQ_info2':('Surcharge','加价'),'REQ_info3':('Code','编码'),'Require':('Requirement','要求'),
'SYS_bt_chanage_info1':('Connect the base station first','请先连接基站'),'SYS_bt_chanage_info2':('Enter the new name','请输入新名称'),
'SYS_bt_chanage_info3':('Use letters and digits only','只能使用字母和数字'),'SYS_bt_chanage_info4':('Rename ','将 '),
'SYS_bt_chanage_info5':('to ','改名为 '),'SYS_bt_chanage_info6':('Renamed: the link restarts','改名成功,连接将重启'),
'SYS_bt_chanage_info7':('Not connected','未连接'),'SYS_bt_chanage_info8':('Disconnect','断开'),'SYS_bt_chanage_info9':('Disconnect from ','断开 '),
'SYS_bt_chanage_info10':('?','的连接?'),'SYS_bt_chanage_info11':('Connect','连接'),'SYS_bt_chanage_info12':('Reconnect?','是否重新连接?'),
'SYS_bt_chanage_info15':('Receiving data…','正在接收数据…'),'SYS_bt_chanage_info17':('Sending…','正在发送…'),
'SYS_bt_chanage_info18':('Link lost','连接中断'),'SYS_bt_chanage_info19':('Connecting to the base station…','正在连接基站…'),'SYS_bt_chanage_info20':('Connected: ','已连接 '),
'SYS_bt_chanage_info21':('No answer from the base station','基站无应答'),'SYS_bt_comm':('Bluetooth','蓝牙通讯'),'SYS_bt_current':('Current mode: Bluetooth','当前: 蓝牙通讯'),
'SYS_bt_set':('Bluetooth settings','蓝牙设置'),'SYS_channel_chang':('Change channel','修改信道'),'SYS_channel_info':('Enter a channel (0-8)','请输入信道(0-8)'),
'SYS_downloadinfo':('Download finished','下载完成'),'SYS_info_close':('Info mode off','信息模式关闭'),'SYS_info_dis':('Info mode on','信息模式开启'),
'SYS_login':('Log in','登录'),'SYS_login_current':('Logged in: ','当前登录: '),'SYS_logout':('Log out','注销'),'SYS_logout_ok':('Logged out','已注销'),
'SYS_mode_saveok':('Mode saved','模式已保存'),'SYS_no_login':('Nobody is logged in','未登录'),'SYS_parameter':('Parameters','参数设置'),
'SYS_selec_comm':('Communication mode','通讯方式'),'SYS_selec_lang':('Language','语言'),'SYS_select_opere':('Choose an operation','请选择操作'),
'SYS_set_channel_OK':('Channel set','信道设置成功'),'SYS_update_apk':('Update app','更新程序'),'SYS_wifi_comm':('Wi-Fi','WiFi通讯'),
'SYS_wifi_current':('Current mode: Wi-Fi','当前: WiFi通讯'),'SYS_wireless_channel':('Wireless channel','无线信道'),
'StrBBPosResultBusy':('Payment terminal busy','支付终端忙'),'StrBBPosResultCancel':('Payment cancelled','支付已取消'),'StrBBPosResultDevErr':('Payment device error','支付设备错误'),
'StrBBPosResultFailed':('Payment failed','支付失败'),'StrBBPosResultInputInvalid':('Invalid payment input','支付输入无效'),'StrBBPosResultNetErr':('Payment network error','支付网络错误'),
'StrBBPosResultUnknow':('Unknown payment result','支付结果未知'),'StrBBPosResultUnknowMerchant':('Unknown merchant','未知商户'),
'StrCancelDish':('Cancel dish','退菜'),'StrCancelDishOnlyOneDish':('Cancel one dish at a time','每次只能退一个菜'),'StrCancelDishOnlyServerDish':('Only submitted dishes can be cancelled','只能退已提交的菜'),
'StrCombineTable':('Combine tables','并台'),'StrDishName':('Dish','菜名'),'StrDishOrderedSuccess':('Dish ordered','点菜成功'),'StrDishReq':('Requirement','要求'),
'StrDishTypeSelected':('Category chosen','已选类别'),'StrDishrequire':('Dish requirement','菜品要求'),'StrExpressDishOnlyOneDish':('Hurry one dish at a time','每次只能催一个菜'),
'StrExpressDishOnlyServerDish':('Only submitted dishes can be hurried','只能催已提交的菜'),'StrFastIndexNoResult':('No dish found','没有找到菜品'),'StrFastQuery':('Fast query','速查'),
'StrGuestBill':('Guest bill','客单'),'StrGuestCardNo':('Guest card','客人卡号'),'StrGuestCardPassword':('Card password','卡密码'),'StrInfoOrderDish':('Ordered dishes','已点菜品'),
'StrInputFastIndex':('Enter a code, name or fast key','请输入编码/名称/速查码'),'StrLocalCount':('Local lines','本机点菜数'),'StrMultiUnitSelect':('Choose a unit','选择单位'),
'StrNewReq':('Own requirement','自定义要求'),'StrNewReqNum':('Requirement quantity','要求数量'),'StrNewTable':('New table','新台号'),'StrNextNoDish':('No next dish','没有下一个菜'),
'StrNoHotelInfoPic':('No pictures','没有图片'),'StrNoLocalDishSubmit':('Nothing to submit','没有可提交的菜'),'StrOldTable':('Old table','原台号'),
'StrPasswordError':('Wrong password','密码错误'),'StrPrevionNoDish':('No previous dish','没有上一个菜'),'StrRecommandDish':('Recommended','推荐菜'),
'StrServerTestFail':('Server test failed','服务器测试失败'),'StrServerTestOK':('Server test passed','服务器测试成功'),'StrServerTimeOut':('The server did not answer','服务器超时'),
'StrSubmitBill':('Submit order','提交订单'),'StrSubmitBillFail':('Submit failed','提交失败'),'StrSubmitBillSuccess':('Order submitted','提交成功'),
'StrSureDeleted':('Delete the ticked lines?','确定删除所选?'),'StrSysBillInfo':('Bill','账单信息'),'StrSysConfigureIP':('Server IP','服务器IP'),
'StrSysConfigurePDAID':('Device id','设备编号'),'StrSysConfigurePassword':('Admin password','管理密码'),'StrSysConfigurePort':('Port','端口'),
'StrSysDishFree':('Free','赠送'),'StrSysDishOOS':('Sold out','沽清'),'StrSysDishWeighInfo':('Enter the weight','请输入重量'),
'StrSysHKComboFail':('Choose the combo members first','请先选择套餐菜品'),'StrSysHKComboLimit':('Too many in this group','超出本组可选数量'),
'StrSysInputPWD':('New password','新密码'),'StrSysInputPWDCnf':('Confirm password','确认密码'),'StrSysModifyPWD':('Change password','修改密码'),
'StrSysOrder':('Order','点菜'),'StrSysPleaeLogin':('Please log in','请先登录'),'StrSysSubmit':('Submit','提交'),'StrSysTextSize':('Text size','字号'),
'StrTableHadSubmit':('This table is waiting for an answer','该台已提交,等待应答'),'StrTurnTable':('Turn table','转台'),'StrZhiShu':('Count','只数'),
'Sys_cash_flag':('Cash','现金'),'Sys_dish_amount_total':('Amount','金额合计'),'Sys_screen_off':('Screen may turn off','屏幕常亮已关闭'),
'Sys_screen_on':('Screen stays on','屏幕常亮已开启'),'TvCombo':('Combo','套餐'),'TvNumber':('Qty','数量'),'TvPrice':('Price','价格'),
'TvRequire':('Requirement','要求'),'TvTableAreaInfo':('Area','区域'),'WaitFlag':('Held','挂'),
}
def write(lang, texts):
    with open(f'src/main/assets/ui{lang}.xml', 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="UTF-8"?>\n<uistrings>\n')
        for k in sorted(T):
            f.write(f'<uistring id="{k}"><name>{x.escape(texts[k])}</name></uistring>\n')
        f.write('</uistrings>\n')
write('en', {k: v[0] for k, v in T.items()})
write('cn', {k: v[1] for k, v in T.items()})
keys = sorted(T)
tra = subprocess.run(['opencc', '-c', 's2t.json'], input='\n'.join(T[k][1] for k in keys), capture_output=True, text=True).stdout.split('\n')
write('tra', dict(zip(keys, tra)))

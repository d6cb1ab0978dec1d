#!/usr/bin/python3
# Generates the placeholder art: one solid shape each, with a word where the image is a button.
from PIL import Image, ImageDraw, ImageFont
import colorsys, os
R='src/main/res/drawable'
F='/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
art={ # name: (w,h,word or None, shape)
 'add':(48,48,'+','oval'),'add1':(48,48,'-','oval'),'banner':(320,60,None,'rect'),'bar1':(320,24,None,'rect'),
 'bg':(64,64,None,'rect'),'bgrequire':(64,64,None,'rect'),'bluetooth_settings':(72,72,'BT','rect'),
 'bright':(96,48,'Screen on','rect'),'bright1':(96,48,'Screen off','rect'),'btn1':(96,48,'OK','rect'),
 'cleardish':(72,72,'Clear','rect'),'clearmenu':(200,64,'Clear dishes','rect'),'clearmenutra':(200,64,'Clear dishes (tra)','rect'),
 'com_change':(72,72,'Mode','rect'),'common':(72,72,'Params','rect'),'dishtypeinfo':(96,48,'Types','rect'),
 'dishtypeinfoen':(96,48,'Types en','rect'),'dishtypeinfotra':(96,48,'Types tra','rect'),'emenubar':(320,40,None,'rect'),
 'hotel':(320,200,None,'rect'),'hotellogo':(96,96,None,'oval'),'icon':(48,48,None,'oval'),'information':(48,48,'i','oval'),
 'informationx':(48,48,'x','oval'),'lauange':(72,72,'Lang','rect'),'logo':(96,96,None,'oval'),'logo6464':(64,64,None,'oval'),
 'multiunit':(96,48,'Unit','rect'),'mychecked':(32,32,'v','rect'),'myunchecked':(32,32,None,'rect'),'new_dishtype':(96,48,'Type','rect'),
 'newtypebig':(120,48,None,'rect'),'nopic':(160,120,'No picture','rect'),'ourinfo':(48,48,'Info','rect'),'return2cn':(72,48,'Back','rect'),
 'search':(48,48,'Go','oval'),'seticon':(48,48,'Set','oval'),'settings':(72,72,'Setup','rect'),'startorder':(200,64,'Start order','rect'),
 'startordertra':(200,64,'Start order (tra)','rect'),'tablearea':(120,48,None,'rect'),'thenext':(48,48,'>','rect'),'thepre':(48,48,'<','rect'),
 'warning':(48,48,'!','oval'),'wind_login':(72,72,'Login','rect'),
}
names=sorted(art)
for k,n in enumerate(names):
    w,h,word,shape=art[n]
    r,g,b=colorsys.hsv_to_rgb((k*0.618)%1,0.65,0.55 if word else 0.85)
    c=(int(r*255),int(g*255),int(b*255),255)
    im=Image.new('RGBA',(w,h),(0,0,0,0)); d=ImageDraw.Draw(im)
    (d.ellipse if shape=='oval' else d.rectangle)([0,0,w-1,h-1],fill=c)
    if word:
        size=max(10,min(h//2,int(w*1.6/max(len(word),1))))
        f=ImageFont.truetype(F,size)
        x0,y0,x1,y1=d.textbbox((0,0),word,font=f)
        d.text(((w-(x1-x0))/2-x0,(h-(y1-y0))/2-y0),word,font=f,fill=(255,255,255,255))
    im.save(f'{R}/{n}.png',optimize=True)
print(len(names))
